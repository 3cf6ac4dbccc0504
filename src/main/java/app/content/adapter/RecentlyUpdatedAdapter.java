/*
 * Adapter with a single card type that shows a caller-supplied list of Pages. Each bind sizes the
 * views from screen width, picks the poster or image path by kind, and loads a 720-sized URL with
 * Glide, blurring adult-only items. It also sets a kind icon and attaches a
 * ContentDetailClickListener that opens the page's detail screen.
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

import app.proto.SettingsProto.Kind;
import app.proto.SettingsProto.Page;
import i.a.util.ImageUrls;

import app.util.AppHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import app.helper.MathUtils;

import java.util.List;
import jp.wasabeef.glide.transformations.BlurTransformation;

import net.jalvovan.R;

public class RecentlyUpdatedAdapter extends RecyclerView.Adapter {
    public FragmentActivity activity;
    /**
     * The caller's list is held by reference, so later changes to it show up once the adapter is
     * notified.
     */
    public List<Page> items;

    public static class RecentlyUpdatedViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout adultLabelContainer;
        public ImageView coverImage;
        public FrameLayout itemTypeContainer;
        public ImageView itemTypeIcon;
        public ImageView placeholderImage;
        public LinearLayout root;
        public TextView subContentTitle;
        public TextView title;


        /**
         * The inflated root must be a LinearLayout, or the cast throws.
         */
        public RecentlyUpdatedViewHolder(View view) {
            super(view);
            LinearLayout root = (LinearLayout) view;
            this.root = root;
            this.adultLabelContainer = (FrameLayout) root.findViewById(R.id.discover_recently_update_adult_label_container);
            this.itemTypeContainer = (FrameLayout) this.root.findViewById(R.id.discover_recently_update_item_type_container);
            this.itemTypeIcon = (ImageView) this.root.findViewById(R.id.discover_recently_update_item_type_icon);
            this.placeholderImage = (ImageView) this.root.findViewById(R.id.custom_image_view_placeholder);
            this.coverImage = (ImageView) this.root.findViewById(R.id.custom_image_view_image);
            this.subContentTitle = (TextView) this.root.findViewById(R.id.discover_recently_update_sub_content_title);
            this.title = (TextView) this.root.findViewById(R.id.discover_recently_update_title);
        }
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }


    public RecentlyUpdatedAdapter(FragmentActivity fragmentActivity, List<Page> list) {
        this.activity = fragmentActivity;
        this.items = list;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecentlyUpdatedViewHolder recentlyUpdatedViewHolder = (RecentlyUpdatedViewHolder) viewHolder;
        // The card is 21 percent of screen width, and the cover is 21 by 28 percent, a 3:4 shape.
        recentlyUpdatedViewHolder.root.getLayoutParams().width = AppHelper.percentOfScreenWidth(21.0d);
        recentlyUpdatedViewHolder.placeholderImage.getLayoutParams().width = AppHelper.percentOfScreenWidth(10.0d);
        recentlyUpdatedViewHolder.placeholderImage.getLayoutParams().height = MathUtils.scaledHeight(10.0d, 73531, 56478);
        recentlyUpdatedViewHolder.coverImage.getLayoutParams().width = AppHelper.percentOfScreenWidth(21.0d);
        recentlyUpdatedViewHolder.coverImage.getLayoutParams().height = AppHelper.percentOfScreenWidth(28.0d);
        // Margins are assigned on both paths so reused holders do not keep an old value. The first
        // card sits flush and later ones get 2 percent of width.
        if (position > 0) {
            ((RecyclerView.LayoutParams) recentlyUpdatedViewHolder.root.getLayoutParams()).leftMargin = AppHelper.percentOfScreenWidth(2.0d);
        } else {
            ((RecyclerView.LayoutParams) recentlyUpdatedViewHolder.root.getLayoutParams()).leftMargin = 0;
        }
        Page page = this.items.get(position);
        // The subtitle comes from the page's left part and the main title from its header.
        recentlyUpdatedViewHolder.subContentTitle.setText(page.getLeft().getTitle());
        recentlyUpdatedViewHolder.title.setText(page.getHeader().getTitle());
        // Movies use the poster URL and every other kind uses the image path. For example, a MOVIE
        // header loads getPosterUrl, sized to 720.
        String str = page.getHeader().getKind().equals(Kind.MOVIE) ? page.getHeader().getPosterUrl() : page.getHeader().getImagePath();
        String sizedImageUrl = ImageUrls.toSizedImageUrl(str, 720);

        // Adult-only items show the label and get a radius-50 blur before the center crop. Other
        // items hide the label so a reused holder never shows it wrongly.
        if (page.getHeader().getAdultOnly()) {

            recentlyUpdatedViewHolder.adultLabelContainer.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = new RequestOptions().transform(new BlurTransformation(50), new CenterCrop());
            Glide.with(this.activity).load(sizedImageUrl).apply(requestOptions).into(recentlyUpdatedViewHolder.coverImage);
        } else {
            recentlyUpdatedViewHolder.adultLabelContainer.setVisibility(View.GONE);
            RequestOptions requestOptions2 = new RequestOptions().transform(new CenterCrop());
            Glide.with(this.activity).load(sizedImageUrl).apply(requestOptions2).into(recentlyUpdatedViewHolder.coverImage);
        }
        // The icon is resolved from the header's kind through ImageUrls using the activity as
        // context.
        Drawable iconForType = ImageUrls.getIconForType(this.activity, page.getHeader().getKind());
        recentlyUpdatedViewHolder.itemTypeIcon.setImageDrawable(iconForType);
        // A new listener is bound to this position's page on every bind, replacing the one from
        // the view's earlier use.
        recentlyUpdatedViewHolder.root.setOnClickListener(new ContentDetailClickListener(this, page));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // One layout serves every view type.
        return new RecentlyUpdatedViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.discover_recently_update_holder, viewGroup, false));
    }
}
