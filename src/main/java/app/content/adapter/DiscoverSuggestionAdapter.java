/*
 * Shows a row of suggested content cards, each sized from the screen width. A card shows the title
 * and a type icon. Its image is the poster for movies or the image path for other kinds, loaded
 * with Glide and blurred when the content is adult-only. Tapping a card hands the suggestion to
 * FeedItemDetailClickListener.
 */
package app.content.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import java.util.List;
import jp.wasabeef.glide.transformations.BlurTransformation;

import net.jalvovan.R;

import app.proto.SettingsProto.Kind;
import app.proto.ReplyProto.Content;
import i.a.util.ImageUrls;
import app.util.AppHelper;

public class DiscoverSuggestionAdapter extends RecyclerView.Adapter {
    /**
     * The list is kept by reference, and getItemCount reads its size on every call.
     */
    public List<Content> suggestions;
    public FragmentActivity activity;

    static public class SuggestionHolder extends RecyclerView.ViewHolder {
        public LinearLayout root;
        public ImageView image;
        public ImageView placeholder;
        public TextView title;
        public FrameLayout adultLabelContainer;
        public FrameLayout itemTypeContainer;
        public ImageView itemTypeIcon;

        public SuggestionHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView;
            adultLabelContainer = (FrameLayout) itemView.findViewById(R.id.discover_suggestion_adult_label_container);
            itemTypeContainer = (FrameLayout) itemView.findViewById(R.id.discover_suggestion_item_type_container);
            itemTypeIcon = (ImageView) itemView.findViewById(R.id.discover_suggestion_item_type_icon);
            placeholder = (ImageView) itemView.findViewById(R.id.custom_image_view_placeholder);
            image = (ImageView) itemView.findViewById(R.id.custom_image_view_image);
            title = (TextView) itemView.findViewById(R.id.discover_suggestion_holder_title);
        }
    }

    public DiscoverSuggestionAdapter(FragmentActivity activity, List<Content> suggestions) {
        this.activity = activity;
        this.suggestions = suggestions;
    }

    public int getItemCount() {
        return suggestions.size();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.discover_suggestion_holder, parent, false);
        return new SuggestionHolder(v);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        SuggestionHolder holder = (SuggestionHolder) baseHolder;
        // Sizes are reapplied on every bind from screen-width percentages, giving a 3:4 image (30
        // wide by 40 high). The placeholder height scales its width by the fixed ratio in the
        // expression: a width of 162 gives 162*73531/56478 = 210 after integer division.
        holder.root.getLayoutParams().width = (AppHelper.percentOfScreenWidth(30));
        holder.placeholder.getLayoutParams().width = (AppHelper.percentOfScreenWidth(15));
        holder.placeholder.getLayoutParams().height = (AppHelper.percentOfScreenWidth(15) * 73531 / 56478);
        holder.image.getLayoutParams().width = (AppHelper.percentOfScreenWidth(30));
        holder.image.getLayoutParams().height = (AppHelper.percentOfScreenWidth(40));
        final Content suggestion = suggestions.get(position);
        holder.title.setText(suggestion.getContent().getHeader().getTitle());

        // The first card sits flush at the start and later cards get a 30 px gap. Both branches
        // are needed because holders are recycled between positions.
        if (position != 0) ((RecyclerView.LayoutParams) holder.root.getLayoutParams()).leftMargin = 30;
        else ((RecyclerView.LayoutParams) holder.root.getLayoutParams()).leftMargin = 0;

        String imageUrl;
        // Movies load their poster URL and every other kind loads its image path, both requested
        // at size 720.
        if (suggestion.getContent().getHeader().getKind().equals(Kind.MOVIE)) imageUrl = ImageUrls.toSizedImageUrl(suggestion.getContent().getHeader().getPosterUrl(), 720);
        else imageUrl = ImageUrls.toSizedImageUrl(suggestion.getContent().getHeader().getImagePath(), 720);

        // Adult-only images are blurred at radius 50 and then center-cropped, and the adult label
        // is shown. The label is hidden in the other branch, so a recycled card never keeps a
        // stale label.
        if (suggestion.getContent().getHeader().getAdultOnly()) {
            holder.adultLabelContainer.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = new RequestOptions().transform(new BlurTransformation(50), new CenterCrop());
            Glide.with(activity)
                    .load(imageUrl)
                    .apply(requestOptions)
                    .into(holder.image);
        } else {
            holder.adultLabelContainer.setVisibility(View.GONE);
            RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop());
            Glide.with(activity)
                    .load(imageUrl)
                    .apply(requestOptions)
                    .into(holder.image);
        }

        Drawable drawable = ImageUrls.getIconForType(activity, suggestion.getContent().getHeader().getKind());
        holder.itemTypeIcon.setImageDrawable(drawable);

        // A new listener is made on every bind, so a click always carries the suggestion now in
        // this position.
        holder.root.setOnClickListener(new FeedItemDetailClickListener(this, suggestion));
    }
}
