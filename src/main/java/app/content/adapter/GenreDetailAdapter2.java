/*
 * Lists a genre's contents in a RecyclerView and fetches further pages as the user scrolls.
 * Positions 0 to items.size()-1 are content rows of view type 0, and the single extra last
 * position is a loading footer of type 1. getItemViewType, getItemCount and onCreateViewHolder
 * must agree on this split. A scroll listener added in the constructor starts a GenreDetailLoader2
 * job near the end of the list, guarded by the loading and reachedEnd flags. The footer shows a
 * spinner, a retry button handled by LoadMoreClickListener after an error, or nothing once the end
 * is reached.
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
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import java.util.ArrayList;
import java.util.List;
import jp.wasabeef.glide.transformations.BlurTransformation;

import net.jalvovan.R;

import i.a.loading.LoadingViewHolder;
import app.proto.SettingsProto.Page;
import i.a.task.AsyncTaskRunner;
import app.ui.GenreDetailFragment;
import i.a.util.ImageUrls;
import app.util.AppHelper;

/**
 * Displays contents by genre, loading more pages while scrolling.
 */

public class GenreDetailAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for Glide, for inflation and for the kind icon lookup.
     */
    public FragmentActivity context;
    /**
     * Starts empty. Content rows map one-to-one onto this list, and the footer sits just past its
     * end.
     */
    public List<Page> items;
    public GenreDetailFragment binding;
    /**
     * Set before a page job starts. While it is true, scroll events start no further job.
     */
    public boolean loading;
    /**
     * When true, the footer offers retry instead of a spinner.
     */
    public boolean hasError;
    /**
     * When true, scrolling requests no more pages and the footer is hidden.
     */
    public boolean reachedEnd;

    public GenreDetailAdapter2(FragmentActivity context, final GenreDetailFragment binding) {
        this.context = context;
        this.binding = binding;
        items = new ArrayList<>();
        // The listener is attached to the fragment's list view here. Creating a second adapter for
        // the same list would add a second listener.
        binding.binding.userProfileRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) binding.binding.userProfileRv.getLayoutManager();
                if (linearLayoutManager != null) {
                    // Fires once the last visible position reaches the last content row or the
                    // footer. With 10 items the test is > 8, so positions 9 and 10 qualify. With
                    // an empty list the test is > -2, so even -1, meaning nothing is visible,
                    // qualifies.
                    if (linearLayoutManager.findLastVisibleItemPosition() > items.size() - 2 && !loading && !reachedEnd) {
                        // The flag is set before the job starts, so later scroll events in the
                        // same gesture are rejected.
                        loading = true;
                        GenreDetailLoader2 genreDetailLoader = new GenreDetailLoader2(GenreDetailAdapter2.this);
                        new AsyncTaskRunner<>(genreDetailLoader).execute();
                    }
                }
            }
        });
    }

    public static class GenreViewHolder extends RecyclerView.ViewHolder {

        public View root;

        public TextView label;
        public FrameLayout adultLabelContainer;
        public FrameLayout statusContainer;
        public FrameLayout typeContainer;
        public ImageView typeIcon;
        public ImageView placeholder;
        public ImageView image;

        public TextView title;

        public CardView subContentContainer;
        public TextView subContent;

        public TextView channelName;

        public TextView numView;

        public GenreViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            label = (TextView) itemView.findViewById(R.id.genre_detail_label);
            adultLabelContainer = (FrameLayout) itemView.findViewById(R.id.genre_detail_content_adult_label_container);
            statusContainer = (FrameLayout) itemView.findViewById(R.id.genre_detail_content_status_container);
            typeContainer = (FrameLayout) itemView.findViewById(R.id.genre_detail_content_item_type_container);
            typeIcon = (ImageView) itemView.findViewById(R.id.genre_detail_content_item_type_icon);
            placeholder = (ImageView) itemView.findViewById(R.id.custom_image_view_placeholder);
            image = (ImageView) itemView.findViewById(R.id.custom_image_view_image);

            title = (TextView) itemView.findViewById(R.id.genre_detail_content_title);

            subContentContainer = (CardView) itemView.findViewById(R.id.genre_detail_current_sub_content_container);
            subContent = (TextView) itemView.findViewById(R.id.genre_detail_current_sub_content);

            channelName = (TextView) itemView.findViewById(R.id.genre_detail_channel_name);

            LinearLayout numViewContainer = (LinearLayout) itemView.findViewById(R.id.genre_detail_content_num_view_container);
            ImageView numViewIcon = (ImageView) itemView.findViewById(R.id.genre_detail_content_num_view_icon);
            numView = (TextView) itemView.findViewById(R.id.genre_detail_content_num_view);
        }
    }

    @Override
    public int getItemCount() {
        // One extra position for the loading footer, so an empty list still shows one row.
        return items.size() + 1;
    }


    /**
     * Binds one content row. Any exception is logged, leaving the row partly bound.
     */
    public final void bindItem(@NonNull GenreViewHolder viewHolder, int position) {
        try {

            RecyclerView.LayoutParams rootLayoutParams = (RecyclerView.LayoutParams) viewHolder.root.getLayoutParams();
            // Side margins of 5% of screen width each. They are set on every bind because rows are
            // recycled.
            rootLayoutParams.leftMargin = AppHelper.percentOfScreenWidth(5.0);
            rootLayoutParams.rightMargin = AppHelper.percentOfScreenWidth(5.0);


            viewHolder.placeholder.getLayoutParams().width = AppHelper.percentOfScreenWidth(15.0);
            // Same height formula as the playlist rows: the width times 73531 / 56478, multiplied
            // first and truncated once.
            viewHolder.placeholder.getLayoutParams().height = AppHelper.percentOfScreenWidth(15.0) * 73531 / 56478;
            viewHolder.image.getLayoutParams().width = AppHelper.percentOfScreenWidth(30.0);
            viewHolder.image.getLayoutParams().height = AppHelper.percentOfScreenWidth(40.0);

            // The position indexes items directly because bindItem is only called for type-0
            // positions, which are all below items.size().
            final Page item = items.get(position);

            // Only the first row shows the label, so it acts as a heading for the list.
            if (position == 0) {
                viewHolder.label.setVisibility(View.VISIBLE);
            } else {
                viewHolder.label.setVisibility(View.GONE);
            }
            viewHolder.title.setText(item.getHeader().getTitle());
            // The sub-content card appears only when there is a left entry with a non-empty title.
            // Otherwise it is hidden, so recycled rows show no stale text.
            if (item.getLeft() == null || item.getLeft().getTitle().equals("")) {
                viewHolder.subContentContainer.setVisibility(View.GONE);
            } else {
                viewHolder.subContentContainer.setVisibility(View.VISIBLE);
                viewHolder.subContent.setText(item.getLeft().getTitle());
            }
            viewHolder.channelName.setText(item.getHeader().getOwner().getName());
            // The view count is shown as a plain decimal string, so 1500 displays as "1500".
            viewHolder.numView.setText(String.valueOf(item.getHeader().getViewCount()));
            // Adult-only items show the label and load the 720-size image blurred with radius 50,
            // then center-cropped. Other items hide the label and are only cropped.
            if (item.getHeader().getAdultOnly()) {
                viewHolder.adultLabelContainer.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions()
                        .transform(new BlurTransformation(50), new CenterCrop());
                Glide.with(context).load(ImageUrls.toSizedImageUrl(item.getHeader().getImagePath(), 720)).apply(options).into(viewHolder.image);
            } else {
                viewHolder.adultLabelContainer.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions()
                        .transform(new CenterCrop());
                Glide.with(context).load(ImageUrls.toSizedImageUrl(item.getHeader().getImagePath(), 720)).apply(options).into(viewHolder.image);

            }
            // The status container follows the header flag and is set both ways to suit recycled
            // rows.
            if (item.getHeader().getHasStatus()) {
                viewHolder.statusContainer.setVisibility(View.VISIBLE);
            } else {
                viewHolder.statusContainer.setVisibility(View.GONE);
            }

            Drawable typeIcon = ImageUrls.getIconForType(context, item.getHeader().getKind());
            viewHolder.typeIcon.setImageDrawable(typeIcon);

            // A new listener on each bind, so the row opens the item it currently shows.
            viewHolder.root.setOnClickListener(new GenreContentClickListener(this, item));
        } catch (Exception e) {
            AppHelper.logException("GenreDetailAdapter", e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        try {
            // Dispatches on view type. A type other than 0 or 1 is left unbound.
            if (viewHolder.getItemViewType() == 0) {
                bindItem((GenreViewHolder) viewHolder, position);
            } else if (viewHolder.getItemViewType() == 1) {
                bindLoading((LoadingViewHolder) viewHolder);
            }
        } catch (Exception e) {
            AppHelper.logException("GenreDetailAdapter", e);
        }
    }

    /**
     * Sets the footer state. reachedEnd hides the whole wrapper; otherwise hasError chooses retry
     * over the spinner.
     */
    public final void bindLoading(@NonNull LoadingViewHolder holder) {
        if (reachedEnd) {
            holder.loadingWrapper.setVisibility(View.GONE);
        } else {
            holder.loadingWrapper.setVisibility(View.VISIBLE);
            if (hasError) {
                holder.loadingIndicator.setVisibility(View.GONE);
                holder.retryContainer.setVisibility(View.VISIBLE);
                // The retry click goes to LoadMoreClickListener, which clears hasError and starts
                // the next job.
                holder.retryContainer.setOnClickListener(new LoadMoreClickListener(this));
            } else {
                holder.loadingIndicator.setVisibility(View.VISIBLE);
                holder.retryContainer.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position equal to items.size(), the last one, is the footer.
        if (position == items.size()) {
            return 1;
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Type 0 inflates a content row; any other type gets the shared loading footer layout.
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.genre_detail_item, parent, false);
            holder = new GenreViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.loading_item, parent, false);
            holder = new LoadingViewHolder(view);
        }
        return holder;
    }

}
