package app.content.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import jp.wasabeef.glide.transformations.BlurTransformation;

import net.jalvovan.R;

import app.proto.SettingsProto;
import app.util.AppHelper;
import i.a.util.ImageUrls;

/**
 * Lists channel pages. Each row shows a poster, an adult label, a type icon and a title, and opens
 * the item's detail on tap.
 */
@SuppressWarnings("ALL")
public class ChannelNewContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public FragmentActivity activity;
    public List<SettingsProto.Page> items;

    /**
     * Elements must be SettingsProto.Page. The raw List parameter does not enforce that, so a
     * wrong element only fails at bind time.
     */
    public ChannelNewContentAdapter(FragmentActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is logged and the rest of the bind is skipped.
        try {
            // The cast holds because onCreateViewHolder only creates ChannelNewContentHolder.
            ChannelNewContentHolder holder1 = (ChannelNewContentHolder) holder;

            SettingsProto.Page item = items.get(position);

            // set padding and title for child controls
            ((RecyclerView.LayoutParams) holder1.root.getLayoutParams()).topMargin = AppHelper.percentOfScreenWidthInt(20);
            ((LinearLayout.LayoutParams) holder1.title.getLayoutParams()).topMargin = AppHelper.dpToPx(10);

            holder1.title.setText(item.getHeader().getTitle());

            // set layout params for child controls
            holder1.placeholder.getLayoutParams().width = AppHelper.percentOfScreenWidth(15);
            // Height keeps a 56478:73531 width-to-height ratio, and the multiplication must come
            // first: 73531/56478 alone is 1 in integer math. A width of 162 gives 210.
            holder1.placeholder.getLayoutParams().height = AppHelper.percentOfScreenWidth(15)*73531/56478;
            holder1.image.getLayoutParams().width = AppHelper.percentOfScreenWidth(30);
            holder1.image.getLayoutParams().height = AppHelper.percentOfScreenWidth(40);

            String url;
            // Movies load the movie image and other kinds load the general image, both at size
            // 720.
            if (item.getHeader().getKind().equals(SettingsProto.Kind.MOVIE)) {
                url = ImageUrls.toSizedImageUrl(item.getHeader().getPosterUrl(), 720);
            } else {
                url = ImageUrls.toSizedImageUrl(item.getHeader().getImagePath(), 720);
            }

            // Adult items show the label and use a different option set. Both branches set
            // visibility so a recycled holder never keeps a stale label.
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

            if (AppCompatDelegate.getDefaultNightMode() == 1) {
                holder1.title.setTextColor(Color.BLACK);
            } else {
                holder1.title.setTextColor(Color.BLACK);
            }

            // A fresh listener on every bind binds the tap to the current item.
            holder1.root.setOnClickListener(new ChannelNewContentClickListener(this, item));
        } catch (Exception e) {
            AppHelper.logException("ChannelNewContentAdapter", e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(activity)
                .inflate(R.layout.channel_new_content_item, parent, false);

        ChannelNewContentHolder vh = new ChannelNewContentHolder(v);

        return vh;
    }

    public static class ChannelNewContentHolder extends RecyclerView.ViewHolder {
        public LinearLayout root;
        public TextView title;
        public FrameLayout adultLabelContainer, typeContainer;
        public ImageView typeIcon, placeholder, image;

        public ChannelNewContentHolder(@NonNull View root) {
            super(root);

            // init items
            this.root = (LinearLayout) root;
            this.adultLabelContainer = root.findViewById(R.id.channel_new_content_adult_label_container);
            this.typeContainer = root.findViewById(R.id.channel_new_content_item_type_container);
            this.typeIcon = root.findViewById(R.id.channel_new_content_item_type_icon);
            this.placeholder = root.findViewById(R.id.custom_image_view_placeholder);
            this.image = root.findViewById(R.id.custom_image_view_image);
            this.title = root.findViewById(R.id.channel_new_content_title);
        }
    }
}
