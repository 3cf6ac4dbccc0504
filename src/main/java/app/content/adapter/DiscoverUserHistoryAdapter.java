/*
 * Binds SettingsProto.Page items into history cards inflated from discover_user_history_holder,
 * each with a cover image, a kind icon, an adult label, a title and a secondary title.
 * onCreateViewHolder creates a UserHistoryHolder that finds the child views once. onBindViewHolder
 * sizes them from screen-width percentages, fills the texts, loads the cover with Glide and sets a
 * ContentItemClickListener for the item. No try/catch surrounds binding, so an exception thrown
 * there propagates to the RecyclerView.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import jp.wasabeef.glide.transformations.BlurTransformation;

import app.proto.SettingsProto;
import app.util.AppHelper;
import i.a.util.ImageUrls;
import net.jalvovan.R;

@SuppressWarnings("ALL")
public class DiscoverUserHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows and for Glide.with, and passed into each ContentItemClickListener.
     */
    public FragmentActivity activity;
    /**
     * Must not be null, since getItemCount calls size() without a check.
     */
    public List<SettingsProto.Page> items;

    public DiscoverUserHistoryAdapter(FragmentActivity activity, List<SettingsProto.Page> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserHistoryHolder holder1 = (UserHistoryHolder) holder;

        // set layout params for child controls
        holder1.root.getLayoutParams().width = AppHelper.percentOfScreenWidth(30);
        holder1.placeholder.getLayoutParams().width = AppHelper.percentOfScreenWidth(15);
        // Multiplying before dividing keeps integer precision: if percentOfScreenWidth(15)
        // returned 216, 216*73531 = 15882696, and dividing by 56478 gives 281.
        holder1.placeholder.getLayoutParams().height = AppHelper.percentOfScreenWidth(15)*73531/56478;
        holder1.image.getLayoutParams().width = AppHelper.percentOfScreenWidth(30);
        holder1.image.getLayoutParams().height = AppHelper.percentOfScreenWidth(40);

        SettingsProto.Page item = items.get(position);

        // The secondary title comes from the item's left part and the main title from its header.
        holder1.subContentTitle.setText(item.getLeft().getTitle());
        holder1.title.setText(item.getHeader().getTitle());

        // The first card sits flush at the start, and every later card gets a 30 px left margin as
        // spacing. Both branches assign a value, so a recycled holder never keeps a margin from
        // its previous position.
        if (position != 0) {
            ((RecyclerView.LayoutParams) holder1.root.getLayoutParams()).leftMargin = 30;
        } else {
            ((RecyclerView.LayoutParams) holder1.root.getLayoutParams()).leftMargin = 0;
        }

        String url;
        // MOVIE items use the poster URL and other kinds use the image path, both at size 720.
        if (item.getHeader().getKind().equals(SettingsProto.Kind.MOVIE)) {
            url = ImageUrls.toSizedImageUrl(item.getHeader().getPosterUrl(), 720);
        } else {
            url = ImageUrls.toSizedImageUrl(item.getHeader().getImagePath(), 720);
        }

        // Adult-only items show the label and get a blur of radius 50 before the crop. The else
        // branch hides the label again for recycled holders.
        if (item.getHeader().getAdultOnly()) {
            holder1.adultLabelContainer.setVisibility(View.VISIBLE);

            RequestOptions requestOptions = new RequestOptions()
                    .transform(
                            new BlurTransformation(50),
                            new CenterCrop()
                    );

            Glide.with(activity).load(url)
                    .apply(requestOptions)
                    .into(holder1.image);
        } else {
            holder1.adultLabelContainer.setVisibility(View.GONE);

            RequestOptions requestOptions = new RequestOptions()
                    .transform(
                            new CenterCrop()
                    );

            Glide.with(activity).load(url)
                    .apply(requestOptions)
                    .into(holder1.image);
        }

        Drawable icon = ImageUrls.getIconForType(activity, item.getHeader().getKind());

        holder1.typeIcon.setImageDrawable(icon);

        // A fresh listener is set on every bind, so the card opens the item it currently shows.
        holder1.root.setOnClickListener(new ContentItemClickListener(activity, item));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(activity)
                .inflate(R.layout.discover_user_history_holder, parent, false);

        UserHistoryHolder vh = new UserHistoryHolder(v);
        return vh;
    }

    public static class UserHistoryHolder extends RecyclerView.ViewHolder {
        public LinearLayout root;
        public TextView title;
        public FrameLayout adultLabelContainer, typeContainer;
        public ImageView typeIcon, placeholder, image;
        public TextView subContentTitle;

        /**
         * The root must be a LinearLayout, because onBindViewHolder casts its params to
         * RecyclerView.LayoutParams, which it gets from being inflated under the RecyclerView.
         */
        public UserHistoryHolder(@NonNull View root) {
            super(root);

            // init items
            this.root = (LinearLayout) root;
            this.adultLabelContainer = root.findViewById(R.id.discover_user_history_adult_label_container);
            this.typeContainer = root.findViewById(R.id.discover_user_history_item_type_container);
            this.typeIcon = root.findViewById(R.id.discover_user_history_item_type_icon);
            this.placeholder = root.findViewById(R.id.custom_image_view_placeholder);
            this.image = root.findViewById(R.id.custom_image_view_image);
            this.subContentTitle = root.findViewById(R.id.discover_user_history_sub_content_title);
            this.title = root.findViewById(R.id.discover_user_history_title);
        }
    }
}
