/*
 * Shows a paged list of Section2 entries in the genre_detail_item layout, followed by one loading
 * row. The constructor attaches a scroll listener to the given fragment's recycler view. Near the
 * end of the list, that listener starts a GenreDetailLoader, which requests the next offset range,
 * appends the entries to items, sets reachedEnd on an empty page and clears isLoading. Rows are
 * sized from screen width, filled from each entry's own fields and wired to a
 * GenreItemClickListener.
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

import java.util.ArrayList;
import java.util.List;

import i.a.loading.LoadingViewHolder;
import app.proto.SettingsProto;
import i.a.task.AsyncTaskRunner;
import app.ui.FollowedContentDetailFragment;
import i.a.util.ImageUrls;
import app.util.AppHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import jp.wasabeef.glide.transformations.BlurTransformation;

import net.jalvovan.R;

public class GenreDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, load images and icons, and read by GenreDetailLoader to build its
     * request.
     */
    public FragmentActivity activity;
    /**
     * Entries loaded so far; GenreDetailLoader uses its size as the start offset of the next
     * request.
     */
    public List<SettingsProto.Section2> items;
    /**
     * Set by the loader when a page comes back empty; from then on no load starts and the loading
     * row is hidden.
     */
    public boolean reachedEnd;
    /**
     * Guards against overlapping loads: set here when a load starts, cleared only by the loader's
     * deliver.
     */
    public boolean isLoading;

    /**
     * The fragment is used only to reach its recycler view for the scroll listener and is not kept
     * as a field.
     */
    public GenreDetailAdapter(FragmentActivity activity, FollowedContentDetailFragment fragment) {
        this.activity = activity;
        this.items = new ArrayList<>();

        fragment.binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager manager = (LinearLayoutManager) fragment.binding.recyclerView.getLayoutManager();
                // Same trigger rule as the other paged lists. With 25 items, a last visible
                // position of 24 or 25 starts a load. While the list is empty, any callback does,
                // because even NO_POSITION (-1) exceeds -2.
                if (manager != null && manager.findLastVisibleItemPosition() > items.size() - 2) {
                    if (!isLoading && !reachedEnd) {
                        // Set before execute so a scroll callback during this load does not start
                        // another one.
                        isLoading = true;
                        new AsyncTaskRunner<>(new GenreDetailLoader(GenreDetailAdapter.this)).execute();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Adds one row for the loading indicator after the entries.
        return items.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = LayoutInflater.from(activity).inflate(R.layout.genre_detail_item, parent, false);
            return new GenreViewHolder(v);
        }
        else {
            View v = LayoutInflater.from(activity).inflate(R.layout.loading_item, parent, false);
            return new LoadingViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // View type decides the holder class, matching what onCreateViewHolder created for
            // that type.
            if (holder.getItemViewType() == 0) {
                bindGenreItem((GenreViewHolder) holder, position);
            }
            else if (holder.getItemViewType() == 1) {
                LoadingViewHolder loadingHolder = (LoadingViewHolder) holder;
                // Hidden rather than removed once the end is reached, so the row count stays
                // items.size() + 1.
                if (reachedEnd) {
                    loadingHolder.loadingWrapper.setVisibility(View.GONE);
                }
                else {
                    loadingHolder.loadingWrapper.setVisibility(View.VISIBLE);
                }
            }
        }
        catch (Exception e) {
            // Binding errors are logged and swallowed so the rest of the list still draws.
            AppHelper.logException("GenreDetailAdapter", e);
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
     * Binds one Section2 entry. Sizes are reapplied on every bind because holders are recycled. If
     * any step throws, the later steps and the click listener are skipped and the error is logged.
     */
    public final void bindGenreItem(final GenreViewHolder holder, int position) {
        try {
            ((RecyclerView.LayoutParams) holder.rootView.getLayoutParams()).leftMargin = AppHelper.percentOfScreenWidth(5);
            ((RecyclerView.LayoutParams) holder.rootView.getLayoutParams()).rightMargin = AppHelper.percentOfScreenWidth(5);
            holder.placeholderImage.getLayoutParams().width = AppHelper.percentOfScreenWidth(15);
            // Keeps the fixed 73531/56478 ratio to the width, multiplying before dividing so
            // integer division loses little: 162 becomes 210.
            holder.placeholderImage.getLayoutParams().height = AppHelper.percentOfScreenWidth(15) * 73531 / 56478;
            holder.image.getLayoutParams().width = AppHelper.percentOfScreenWidth(30);
            holder.image.getLayoutParams().height = AppHelper.percentOfScreenWidth(40);

            final SettingsProto.Section2 item = items.get(position);
            // Label and sub-content box are always hidden for these rows; setting this on every
            // bind also clears state left by a recycled holder.
            holder.label.setVisibility(View.GONE);
            holder.title.setText(item.getTitle());
            holder.subContentContainer.setVisibility(View.GONE);
            holder.channelName.setText(item.getOwner().getName());
            holder.viewCount.setText(String.valueOf(item.getViewCount()));
            // Adult-only entries show the label and load the 720-sized image blurred at radius 50
            // and then center-cropped. Others are only center-cropped.
            if (item.getAdultOnly()) {
                holder.adultLabelContainer.setVisibility(View.VISIBLE);

                RequestOptions options = new RequestOptions()
                        .transform(new BlurTransformation(50), new CenterCrop());
                Glide.with(activity).load(ImageUrls.toSizedImageUrl(item.getImagePath(), 720)).apply(options).into(holder.image);
            }
            else {
                holder.adultLabelContainer.setVisibility(View.GONE);

                RequestOptions options = new RequestOptions()
                        .transform(new CenterCrop());
                Glide.with(activity).load(ImageUrls.toSizedImageUrl(item.getImagePath(), 720)).apply(options).into(holder.image);
            }
            // Shown or hidden on every bind so a recycled holder never keeps the previous entry's
            // status badge.
            if (item.getHasStatus()) {
                holder.statusContainer.setVisibility(View.VISIBLE);
            }
            else {
                holder.statusContainer.setVisibility(View.GONE);
            }
            Drawable d = ImageUrls.getIconForType(activity, item.getKind());
            holder.itemTypeIcon.setImageDrawable(d);

            // A fresh listener per bind holds this entry, so the click opens what the row
            // currently shows.
            holder.rootView.setOnClickListener(new GenreItemClickListener(this, item));
        }
        catch (Exception e) {
            AppHelper.logException("GenreDetailAdapter", e);
        }
    }

    /**
     * Caches the views of genre_detail_item; binding writes only the fields kept here.
     */
    public static class GenreViewHolder extends RecyclerView.ViewHolder {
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
        public TextView channelName;
        public TextView viewCount;

        public GenreViewHolder(View itemView) {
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
            TextView subContent = itemView.findViewById(R.id.genre_detail_current_sub_content);
            this.channelName = itemView.findViewById(R.id.genre_detail_channel_name);
            LinearLayout viewCountContainer = itemView.findViewById(R.id.genre_detail_content_num_view_container);
            ImageView viewIcon = itemView.findViewById(R.id.genre_detail_content_num_view_icon);
            this.viewCount = itemView.findViewById(R.id.genre_detail_content_num_view);
        }
    }
}
