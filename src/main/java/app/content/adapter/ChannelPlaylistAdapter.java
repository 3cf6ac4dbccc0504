/*
 * Shows a channel's playlist as a RecyclerView list with one row per EmptyMessage.
 * onCreateViewHolder inflates the row layout and wraps its views in ChannelPlaylistViewHolder.
 * onBindViewHolder sizes the row, loads the thumbnail with Glide, sets the adult label and kind
 * icon, and attaches a ChannelPlaylistItemClickListener that opens the item's detail screen. The
 * item list is kept by reference from the constructor, so whoever changes it must notify the
 * adapter.
 */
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

import app.proto.SettingsProto.EmptyMessage;
import app.proto.SettingsProto.Kind;
import i.a.util.ImageUrls;
import app.util.AppHelper;

/**
 * Displays the content playlist of a channel.
 */

public class ChannelPlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The activity is the Glide context and the inflater source. Through the click listener it
     * also supplies the fragment manager.
     */
    public FragmentActivity context;
    public List<EmptyMessage> items;

    /**
     * The raw List is stored as given, not copied, and should hold only EmptyMessage values. Any
     * other value fails the cast inside onBindViewHolder's try block and is only logged.
     */
    public ChannelPlaylistAdapter(FragmentActivity context, List items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Holds one row's views, looked up once per inflated row so that binding does not search the
     * view tree again.
     */
    public static class ChannelPlaylistViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public FrameLayout adultLabelContainer;
        public FrameLayout typeContainer;
        public ImageView typeIcon;
        public ImageView placeholder;
        public ImageView image;
        public TextView title;

        public ChannelPlaylistViewHolder(@NonNull View itemView) {
            super(itemView);
            // The inflated root is itself the LinearLayout container, and it is also the view that
            // receives the click listener.
            container = (LinearLayout) itemView;
            adultLabelContainer = (FrameLayout) itemView.findViewById(R.id.channel_new_content_adult_label_container);
            typeContainer = (FrameLayout) itemView.findViewById(R.id.channel_new_content_item_type_container);
            typeIcon = (ImageView) itemView.findViewById(R.id.channel_new_content_item_type_icon);
            placeholder = (ImageView) itemView.findViewById(R.id.custom_image_view_placeholder);
            image = (ImageView) itemView.findViewById(R.id.custom_image_view_image);
            title = (TextView) itemView.findViewById(R.id.channel_new_content_title);
        }
    }

    @Override
    public int getItemCount() {
        // One row per item, with no loading footer.
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Any failure while binding is logged, and the recycled row keeps whatever it showed
        // before.
        try {
            ChannelPlaylistViewHolder itemHolder = (ChannelPlaylistViewHolder) holder;
            final EmptyMessage item = items.get(position);

            // styles
            RecyclerView.LayoutParams containerLayoutParams = (RecyclerView.LayoutParams) itemHolder.container.getLayoutParams();
            // Margins are set on every bind because recycled rows keep the layout params from
            // their previous use.
            containerLayoutParams.topMargin = AppHelper.dpToPx(20);

            LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) itemHolder.title.getLayoutParams();
            titleLayoutParams.topMargin = AppHelper.dpToPx(10);
            itemHolder.title.setText(item.getTitle());
            itemHolder.placeholder.getLayoutParams().width = AppHelper.percentOfScreenWidth(15.0);
            // The placeholder height is its width scaled by a fixed ratio. Multiplying before
            // dividing truncates only once: a width of 162 gives 162 * 73531 / 56478 = 210.
            itemHolder.placeholder.getLayoutParams().height = AppHelper.percentOfScreenWidth(15.0) * 73531 / 56478;
            // Both image sizes come from screen width, with a 30 share for width and a 40 share
            // for height, so the frame is taller than wide.
            itemHolder.image.getLayoutParams().width = AppHelper.percentOfScreenWidth(30.0);
            itemHolder.image.getLayoutParams().height = AppHelper.percentOfScreenWidth(40.0);

            String thumb_picture_url;
            // Every kind takes the thumbnail from the summary field, requested at size 720.
            if (item.getKind().equals(Kind.MOVIE)) {
                thumb_picture_url = ImageUrls.toSizedImageUrl(item.getSummary(), 720);
            } else {
                thumb_picture_url = ImageUrls.toSizedImageUrl(item.getSummary(), 720);
            }


            // Adult-only items show the label and load blurred with radius 50 before center
            // cropping. Other items hide the label and are only cropped, so a recycled row never
            // keeps the previous item's label.
            if (item.getAdultOnly()) {
                itemHolder.adultLabelContainer.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions()
                        .transform(new BlurTransformation(50), new CenterCrop());
                Glide.with(context).load(thumb_picture_url).apply(options).into(itemHolder.image);
            } else {
                itemHolder.adultLabelContainer.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions()
                        .transform(new CenterCrop());
                Glide.with(context).load(thumb_picture_url).apply(options).into(itemHolder.image);
            }


            // The icon is chosen from the item's kind and set again on every bind.
            Drawable typeIcon = ImageUrls.getIconForType(context, item.getKind());
            itemHolder.typeIcon.setImageDrawable(typeIcon);

            if (AppCompatDelegate.getDefaultNightMode() == 1) {
                itemHolder.title.setTextColor(Color.BLACK);
            } else {
                itemHolder.title.setTextColor(Color.BLACK);
            }

            // A new listener on each bind captures this row's item, so a recycled row opens the
            // item it currently shows.
            itemHolder.container.setOnClickListener(new ChannelPlaylistItemClickListener(this, item));
        } catch (Exception e) {
            AppHelper.logException("ChannelPlaylistAdapter", e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so the row gets matching layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.channel_new_content_item, parent, false);
        RecyclerView.ViewHolder holder = new ChannelPlaylistViewHolder(view);
        return holder;
    }
}
