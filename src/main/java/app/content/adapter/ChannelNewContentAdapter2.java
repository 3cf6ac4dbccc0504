package app.content.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import i.a.loading.LoadingViewHolder;
import app.proto.SettingsProto;
import i.a.task.AsyncTaskRunner;
import app.ui.ChannelNewContentDetailFragment;
import i.a.util.ImageUrls;
import app.util.AppHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import jp.wasabeef.glide.transformations.BlurTransformation;

import net.jalvovan.R;

/**
 * Page list with one trailing loading row. NewContentLoader appends pages as the user nears the
 * end. Once reachedEnd is set, requests stop and that row is hidden.
 */
public class ChannelNewContentAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public FragmentActivity activity;
    public ChannelNewContentDetailFragment binding;
    public List<SettingsProto.Page> items;
    /**
     * Set when a fetch returns no items and never cleared here, so paging stops for the adapter's
     * lifetime.
     */
    public boolean reachedEnd;
    /**
     * Keeps fetches from overlapping. It is set before a loader starts, and the loader clears it
     * when it finishes, on success or failure.
     */
    public boolean isLoading;

    public ChannelNewContentAdapter2(FragmentActivity activity, ChannelNewContentDetailFragment binding) {
        this.activity = activity;
        this.binding = binding;
        this.items = new ArrayList<>();

        // RecyclerView also calls onScrolled with zero deltas after a layout pass, so this check
        // runs without user scrolling. That lets the first page load into an empty list.
        binding.binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager manager = (LinearLayoutManager) binding.binding.recyclerView.getLayoutManager();
                // Fires when the last item or the loading row is visible. With 10 items, positions
                // 9 and 10 pass because both exceed 8. With an empty list the bound is -2, so even
                // NO_POSITION (-1) passes.
                if (manager != null && manager.findLastVisibleItemPosition() > items.size() - 2) {
                    if (!isLoading && !reachedEnd) {
                        isLoading = true;
                        new AsyncTaskRunner<>(new NewContentLoader(ChannelNewContentAdapter2.this)).execute();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Never zero, because the loading row is counted even before any page has loaded.
        return items.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types 0 and 1 must match getItemViewType and the casts in onBindViewHolder.
        if (viewType == 0) {
            View v = LayoutInflater.from(activity).inflate(R.layout.genre_detail_item, parent, false);
            return new ContentViewHolder(v);
        }
        else {
            View v = LayoutInflater.from(activity).inflate(R.layout.loading_item, parent, false);
            return new LoadingViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder.getItemViewType() == 0) {
                bindContentItem((ContentViewHolder) holder, position);
            }
            else if (holder.getItemViewType() == 1) {
                LoadingViewHolder loadingHolder = (LoadingViewHolder) holder;
                if (reachedEnd) {
                    loadingHolder.loadingWrapper.setVisibility(View.GONE);
                }
                else {
                    loadingHolder.loadingWrapper.setVisibility(View.VISIBLE);
                }
            }
        }
        catch (Exception e) {
            // A failed bind is logged rather than thrown, so one bad item cannot crash the list.
            AppHelper.logException("ChannelNewContentDetailAdapter", e);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // the extra last row is the loading indicator
        if (position == items.size()) {
            return 1;
        }
        return 0;
    }

    /**
     * Sizes and visibilities are set on every bind because recycled holders would otherwise keep a
     * previous row's state.
     */
    public final void bindContentItem(final ContentViewHolder holder, int position) {
        try {
            ((RecyclerView.LayoutParams) holder.rootView.getLayoutParams()).leftMargin = AppHelper.percentOfScreenWidth(5);
            ((RecyclerView.LayoutParams) holder.rootView.getLayoutParams()).rightMargin = AppHelper.percentOfScreenWidth(5);
            holder.placeholderImage.getLayoutParams().width = AppHelper.percentOfScreenWidth(15);
            // Integer arithmetic with the multiply first: a width of 150 gives 150 * 73531 / 56478
            // = 195 after truncation.
            holder.placeholderImage.getLayoutParams().height = AppHelper.percentOfScreenWidth(15) * 73531 / 56478;
            holder.image.getLayoutParams().width = AppHelper.percentOfScreenWidth(30);
            holder.image.getLayoutParams().height = AppHelper.percentOfScreenWidth(40);

            final SettingsProto.Page item = items.get(position);
            // Only the first row shows the label.
            if (position == 0) {
                holder.label.setVisibility(View.VISIBLE);
            }
            else {
                holder.label.setVisibility(View.GONE);
            }
            holder.title.setText(item.getHeader().getTitle());
            // The sub-content row shows only when the left entry exists and its author is
            // non-empty.
            if (item.getLeft() != null && !item.getLeft().getTitle().equals("")) {
                holder.subContentContainer.setVisibility(View.VISIBLE);
                holder.subContent.setText(item.getLeft().getTitle());
            }
            else {
                holder.subContentContainer.setVisibility(View.GONE);
            }
            holder.channelName.setText(item.getHeader().getOwner().getName());
            // The count text shows the header's priority field.
            holder.viewCount.setText(String.valueOf(item.getHeader().getViewCount()));
            // Hidden items show the adult label and load with a different option set from the
            // other branch. Both load the 720 size of the same URL.
            if (item.getHeader().getAdultOnly()) {
                holder.adultLabelContainer.setVisibility(View.VISIBLE);

                RequestOptions options = new RequestOptions()
                        .transform(new BlurTransformation(50), new CenterCrop());
                Glide.with(activity).load(ImageUrls.toSizedImageUrl(item.getHeader().getImagePath(), 720)).apply(options).into(holder.image);
            }
            else {
                holder.adultLabelContainer.setVisibility(View.GONE);

                RequestOptions options = new RequestOptions()
                        .transform(new CenterCrop());
                Glide.with(activity).load(ImageUrls.toSizedImageUrl(item.getHeader().getImagePath(), 720)).apply(options).into(holder.image);
            }
            if (item.getHeader().getHasStatus()) {
                holder.statusContainer.setVisibility(View.VISIBLE);
            }
            else {
                holder.statusContainer.setVisibility(View.GONE);
            }
            Drawable d = ImageUrls.getIconForType(activity, item.getHeader().getKind());
            holder.itemTypeIcon.setImageDrawable(d);

            holder.rootView.setOnClickListener(new ContentDetailClickListener4(this, item));
        }
        catch (Exception e) {
            AppHelper.logException("ChannelNewContentDetailAdapter", e);
        }
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView label;
        public FrameLayout adultLabelContainer;
        public FrameLayout statusContainer;
        public FrameLayout itemTypeContainer;
        public ImageView itemTypeIcon;
        public ImageView placeholderImage;
        public ImageView image;
        public TextView title;
        public CardView subContentContainer;
        public TextView subContent;
        public TextView channelName;
        public TextView viewCount;

        public ContentViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.label = itemView.findViewById(R.id.genre_detail_label);
            this.adultLabelContainer = itemView.findViewById(R.id.genre_detail_content_adult_label_container);
            this.statusContainer = itemView.findViewById(R.id.genre_detail_content_status_container);
            this.itemTypeContainer = itemView.findViewById(R.id.genre_detail_content_item_type_container);
            this.itemTypeIcon = itemView.findViewById(R.id.genre_detail_content_item_type_icon);
            this.placeholderImage = itemView.findViewById(R.id.custom_image_view_placeholder);
            this.image = itemView.findViewById(R.id.custom_image_view_image);
            this.title = itemView.findViewById(R.id.genre_detail_content_title);
            this.subContentContainer = itemView.findViewById(R.id.genre_detail_current_sub_content_container);
            this.subContent = itemView.findViewById(R.id.genre_detail_current_sub_content);
            this.channelName = itemView.findViewById(R.id.genre_detail_channel_name);
            LinearLayout viewCountContainer = itemView.findViewById(R.id.genre_detail_content_num_view_container);
            ImageView viewIcon = itemView.findViewById(R.id.genre_detail_content_num_view_icon);
            this.viewCount = itemView.findViewById(R.id.genre_detail_content_num_view);
        }
    }
}
