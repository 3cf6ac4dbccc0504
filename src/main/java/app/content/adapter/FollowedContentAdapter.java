/*
 * RecyclerView adapter for followed content. The constructor starts an async FollowedContentLoader
 * given this adapter, while the items list begins empty. A Page element binds as a cover card; any
 * other element binds as a fixed empty-state message. Every card bind sizes its views from the
 * screen width, blurs adult-only covers, and attaches a FollowedContentClickListener for that
 * page.
 */
package app.content.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.proto.SettingsProto.Page;
import i.a.util.ImageUrls;
import i.a.task.AsyncTaskRunner;

import app.util.AppHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import app.helper.MathUtils;

import java.util.ArrayList;
import java.util.List;
import jp.wasabeef.glide.transformations.BlurTransformation;

import net.jalvovan.R;

public class FollowedContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public FragmentActivity activity;
    /**
     * The list is raw, and each element's class decides its view type.
     */
    public List items;

    public static class FollowedContentViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public FrameLayout adultLabelContainer;
        public FrameLayout infoContainer;
        public ImageView placeholderImage;
        public View root;
        public TextView title;


        /**
         * All child views are looked up once here, so binding only sets their properties.
         */
        public FollowedContentViewHolder(View view) {
            super(view);
            this.root = view;
            this.placeholderImage = (ImageView) view.findViewById(R.id.custom_image_view_placeholder);
            this.coverImage = (ImageView) this.root.findViewById(R.id.custom_image_view_image);
            this.adultLabelContainer = (FrameLayout) this.root.findViewById(R.id.followed_content_adult_label_container);
            this.infoContainer = (FrameLayout) this.root.findViewById(R.id.followed_content_info_container);
            this.title = (TextView) this.root.findViewById(R.id.followed_content_title);
        }
    }

    /**
     * Holder for the empty-state row; its text is set on bind.
     */
    public static class EmptyItemViewHolder extends RecyclerView.ViewHolder {
        public TextView emptyText;

        public EmptyItemViewHolder(View view) {
            super(view);
            this.emptyText = (TextView) view.findViewById(R.id.no_item_text);
        }
    }


    @Override
    public int getItemCount() {
        // Empty-state rows count too, so a list holding a single non-Page marker reports 1.
        return this.items.size();
    }


    public FollowedContentAdapter(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
        this.items = new ArrayList();
        this.items = new ArrayList();
        new AsyncTaskRunner<>(new FollowedContentLoader(this)).execute();
    }


    @Override
    public int getItemViewType(int position) {
        // Page elements get type 1. Any other element gets type 0, which selects the empty-state
        // layout.
        if (this.items.get(position) instanceof Page) {
            return 1;
        }
        return 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder.getItemViewType() == 0) {
            ((EmptyItemViewHolder) viewHolder).emptyText.setText("B\u1ea1n ch\u01b0a c\u00f3 l\u1ecbch s\u1eed xem n\u1ed9i dung");
        } else if (viewHolder.getItemViewType() == 1) {
            FollowedContentViewHolder followedContentViewHolder = (FollowedContentViewHolder) viewHolder;
            // The card and the cover share 30 percent of screen width and the 9, 16 ratio pair for
            // height. The info strip takes the same 30 percent with a 9, 32 pair.
            followedContentViewHolder.root.getLayoutParams().width = AppHelper.percentOfScreenWidth(30.0d);
            followedContentViewHolder.root.getLayoutParams().height = MathUtils.scaledHeight(30.0d, 9, 16);
            followedContentViewHolder.placeholderImage.getLayoutParams().width = AppHelper.percentOfScreenWidth(5.0d);
            followedContentViewHolder.placeholderImage.getLayoutParams().height = MathUtils.scaledHeight(5.0d, 73531, 56478);
            followedContentViewHolder.coverImage.getLayoutParams().width = AppHelper.percentOfScreenWidth(30.0d);
            followedContentViewHolder.coverImage.getLayoutParams().height = MathUtils.scaledHeight(30.0d, 9, 16);
            followedContentViewHolder.infoContainer.getLayoutParams().height = MathUtils.scaledHeight(30.0d, 9, 32);
            // The first card sits flush at 0 dp and later cards get 10 dp, so spacing appears only
            // between cards. Both branches assign the margin because a reused holder would
            // otherwise keep its earlier value.
            if (position != 0) {
                ((RecyclerView.LayoutParams) followedContentViewHolder.root.getLayoutParams()).leftMargin = AppHelper.dpToPx(10);
            } else {
                ((RecyclerView.LayoutParams) followedContentViewHolder.root.getLayoutParams()).leftMargin = AppHelper.dpToPx(0);
            }
            Page page = (Page) this.items.get(position);
            RequestOptions requestOptions = new RequestOptions();
            // Adult-only covers show the label and are blurred before center-cropping; other
            // covers hide the label and are only cropped. Visibility is set on both paths so a
            // reused holder never shows a stale label.
            if (page.getHeader().getAdultOnly()) {
                followedContentViewHolder.adultLabelContainer.setVisibility(View.VISIBLE);
                requestOptions = requestOptions.transform(new BlurTransformation(50), new CenterCrop());
            } else {
                followedContentViewHolder.adultLabelContainer.setVisibility(View.GONE);
                requestOptions = requestOptions.transform(new CenterCrop());
            }
            // The header's image path is turned into a loadable URL by ImageUrls before Glide
            // loads it into the cover.
            Glide.with(this.activity).load(ImageUrls.toImageUrl(page.getHeader().getImagePath())).apply(requestOptions).into(followedContentViewHolder.coverImage);
            followedContentViewHolder.title.setText(page.getHeader().getTitle());
            int defaultValue = AppCompatDelegate.getDefaultNightMode();
            // A fresh listener bound to this position's page replaces whatever listener the reused
            // view had.
            followedContentViewHolder.root.setOnClickListener(new FollowedContentClickListener(this, page));
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 0 inflates the empty-state layout, and every other type inflates the card layout.
        if (viewType == 0) {
            return new EmptyItemViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.no_item_notify_item, viewGroup, false));
        }
        return new FollowedContentViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.followed_content_holder, viewGroup, false));
    }
}
