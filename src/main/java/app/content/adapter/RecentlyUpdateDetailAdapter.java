/*
 * Shows a paged list of recently updated content, with one extra loading row at the end. The
 * constructor attaches a scroll listener to the fragment's recycler view. When the last visible
 * position reaches the end of items, and no load is running and the end hasn't been reached, the
 * listener sets loadingMore and starts a RecentlyUpdateDetailLoader with this adapter. Each Page
 * row shows its title, left-entry subtitle, owner name, view count, image, status badge and type
 * icon, and opens ContentDetailOpenListenerAlt when tapped.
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

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import i.a.loading.LoadingViewHolder;
import app.proto.SettingsProto.Page;
import i.a.task.AsyncTaskRunner;
import app.ui.RecentlyUpdateDetailFragment;
import i.a.util.ImageUrls;
import app.util.AppHelper;

import java.util.ArrayList;
import java.util.List;
import jp.wasabeef.glide.transformations.BlurTransformation;

import net.jalvovan.R;

public class RecentlyUpdateDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public FragmentActivity activity;
    public List<Page> items;

    /**
     * Set before each loader starts, so a burst of scroll events starts only one load. While it
     * stays true, no further page is requested, so it has to be cleared once a load finishes.
     */
    public boolean loadingMore;
    /**
     * Once set, it stops paging and hides the spinner in the trailing row.
     */
    public boolean endReached;

    static public class GenreDetailHolder extends RecyclerView.ViewHolder {
        public TextView channelName;
        public TextView label;
        public View itemView;
        public FrameLayout adultLabelContainer;
        public FrameLayout statusContainer;
        public FrameLayout itemTypeContainer;
        public ImageView itemTypeIcon;
        public ImageView placeholder;
        public ImageView image;
        public TextView title;
        public CardView subContentContainer;
        public TextView subContent;
        public TextView viewCount;

        public GenreDetailHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            label = (TextView) itemView.findViewById(R.id.genre_detail_label);
            adultLabelContainer = (FrameLayout) itemView.findViewById(R.id.genre_detail_content_adult_label_container);
            statusContainer = (FrameLayout) itemView.findViewById(R.id.genre_detail_content_status_container);
            itemTypeContainer = (FrameLayout) itemView.findViewById(R.id.genre_detail_content_item_type_container);
            itemTypeIcon = (ImageView) itemView.findViewById(R.id.genre_detail_content_item_type_icon);
            placeholder = (ImageView) itemView.findViewById(R.id.custom_image_view_placeholder);
            image = (ImageView) itemView.findViewById(R.id.custom_image_view_image);
            title = (TextView) itemView.findViewById(R.id.genre_detail_content_title);
            subContentContainer = (CardView) itemView.findViewById(R.id.genre_detail_current_sub_content_container);
            subContent = (TextView) itemView.findViewById(R.id.genre_detail_current_sub_content);
            channelName = (TextView) itemView.findViewById(R.id.genre_detail_channel_name);

            LinearLayout numViewContainer = (LinearLayout) itemView.findViewById(R.id.genre_detail_content_num_view_container);
            ImageView numViewIcon = (ImageView) itemView.findViewById(R.id.genre_detail_content_num_view_icon);
            viewCount = (TextView) itemView.findViewById(R.id.genre_detail_content_num_view);
        }
    }

    public RecentlyUpdateDetailAdapter(FragmentActivity activity, RecentlyUpdateDetailFragment fragment) {
        this.activity = activity;
        items = new ArrayList<>();
        // RecyclerView also calls onScrolled after a layout pass with dx and dy of 0, so the first
        // page can be requested without any user scroll.
        fragment.binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.binding.recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int last = layoutManager.findLastVisibleItemPosition();
                    // With 20 items, the threshold is 18, so a load starts once position 19 (the
                    // last item) or 20 (the loading row) is visible. With an empty list, the
                    // threshold is -2 and any visible row triggers a load.
                    if (last > items.size() - 2 && !loadingMore && !endReached) {
                        loadingMore = true;
                        new AsyncTaskRunner(new RecentlyUpdateDetailLoader(RecentlyUpdateDetailAdapter.this)).execute();
                    }
                }
            }
        });
    }

    /**
     * Left and right margins of 5 percent center each card. The label is shown only above position
     * 0, as a single heading. Every visibility is set in both directions because holders are
     * recycled.
     */
    public final void bindItem(GenreDetailHolder holder, int position) {
        try {
            ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).leftMargin = (AppHelper.percentOfScreenWidth(5));
            ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).rightMargin = (AppHelper.percentOfScreenWidth(5));
            holder.placeholder.getLayoutParams().width = (AppHelper.percentOfScreenWidth(15));
            holder.placeholder.getLayoutParams().height = (AppHelper.percentOfScreenWidth(15) * 73531 / 56478);
            holder.image.getLayoutParams().width = (AppHelper.percentOfScreenWidth(30));
            holder.image.getLayoutParams().height = (AppHelper.percentOfScreenWidth(40));
            final Page item = items.get(position);
            if (position == 0) {
                holder.label.setVisibility(View.VISIBLE);
            } else {
                holder.label.setVisibility(View.GONE);
            }
            holder.title.setText(item.getHeader().getTitle());
            // The subtitle card is hidden when the left entry is absent or its title is empty.
            if (item.getLeft() != null && !item.getLeft().getTitle().equals("")) {
                holder.subContentContainer.setVisibility(View.VISIBLE);
                holder.subContent.setText(item.getLeft().getTitle());
            } else {
                holder.subContentContainer.setVisibility(View.GONE);
            }
            holder.channelName.setText(item.getHeader().getOwner().getName());
            holder.viewCount.setText(String.valueOf(item.getHeader().getViewCount()));

            // Adult-only images are blurred at radius 50 before the center crop, and the adult
            // label is shown. Both branches request the image path at size 720.
            if (item.getHeader().getAdultOnly()) {
                holder.adultLabelContainer.setVisibility(View.VISIBLE);
                RequestOptions requestOptions = new RequestOptions().transform(new BlurTransformation(50), new CenterCrop());
                Glide.with(activity)
                        .load(ImageUrls.toSizedImageUrl(item.getHeader().getImagePath(), 720))
                        .apply(requestOptions)
                        .into(holder.image);
            } else {
                holder.adultLabelContainer.setVisibility(View.GONE);
                RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop());
                Glide.with(activity)
                        .load(ImageUrls.toSizedImageUrl(item.getHeader().getImagePath(), 720))
                        .apply(requestOptions)
                        .into(holder.image);
            }

            if (item.getHeader().getHasStatus()) holder.statusContainer.setVisibility(View.VISIBLE);
            else holder.statusContainer.setVisibility(View.GONE);

            Drawable drawable = ImageUrls.getIconForType(activity, item.getHeader().getKind());
            holder.itemTypeIcon.setImageDrawable(drawable);

            // A new listener is made on every bind, so it always carries the Page now at this
            // position.
            holder.itemView.setOnClickListener(new ContentDetailOpenListenerAlt(this, item));
        } catch (Exception e) {
            AppHelper.logException("RecentlyUpdateDetailAdapter", e);
        }
    }

    /**
     * The position just past the last item is the loading row. With 5 items, positions 0 to 4 are
     * type 0 and position 5 is type 1.
     */
    public int getItemViewType(int position) {
        if (position == items.size()) return 1;
        return 0;
    }

    public int getItemCount() {
        // Always one more than the item count, so even an empty list shows the loading row.
        return items.size() + 1;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Any view type other than 0 inflates the loading layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(activity).inflate(R.layout.genre_detail_item, parent, false);
            return new GenreDetailHolder(view);
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.loading_item, parent, false);
        return new LoadingViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {
        try {
            if (baseHolder.getItemViewType() == 0) {
                bindItem(((GenreDetailHolder) baseHolder), position);
            } else if (baseHolder.getItemViewType() == 1) {
                // After the end is reached, the loading row stays in the count but its spinner
                // wrapper is hidden.
                LoadingViewHolder holder = (LoadingViewHolder) baseHolder;
                if (endReached)
                    holder.loadingWrapper.setVisibility(View.GONE);
                else holder.loadingWrapper.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AppHelper.logException("RecentlyUpdateDetailAdapter", e);
        }
    }
}
