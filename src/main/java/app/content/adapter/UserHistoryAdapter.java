/*
 * Lists the user's view history with infinite scrolling and a trailing loading row. The
 * constructor hooks a scroll listener onto the fragment's rcList. That listener starts a
 * HistoryLoader once the last visible position passes items.size() - 2, guarded by isLoading and
 * reachedEnd. HistoryLoader appends pages to items, resets isLoading, and sets reachedEnd when a
 * page comes back empty. Item rows are view type 0, bound by bindItemView; one extra row at index
 * items.size() is type 1, a loading footer that hides once reachedEnd is set.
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
import i.a.loading.LoadingViewHolder;
import app.proto.SettingsProto.Page;
import i.a.task.AsyncTaskRunner;
import app.ui.UserHistoryDetailFragment;
import i.a.util.ImageUrls;
import app.util.AppHelper;

import java.util.ArrayList;
import java.util.List;
import jp.wasabeef.glide.transformations.BlurTransformation;

import net.jalvovan.R;

public class UserHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * True while a page request is in flight; the scroll listener sets it and
     * HistoryLoader.deliver clears it.
     */
    public boolean isLoading;
    /**
     * Set once the server returns an empty page; it blocks further loads and hides the footer.
     */
    public boolean reachedEnd;
    public FragmentActivity activity;
    /**
     * Holds the loaded history pages in the order received; HistoryLoader also reads its size as
     * the next offset.
     */
    public List<Page> items;

    public UserHistoryAdapter(FragmentActivity activity, UserHistoryDetailFragment fragment) {
        this.activity = activity;
        items = new ArrayList<>();

        fragment.binding.rcList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.binding.rcList.getLayoutManager();
                if (layoutManager != null) {
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Example: with 10 items the footer sits at position 10, and reaching position
                    // 9 (greater than 8) triggers a load. With an empty list, position 0 already
                    // exceeds -2, so any onScrolled call starts a load.
                    if (lastVisibleItem > items.size() - 2 && !isLoading && !reachedEnd) {
                        // Set before execute, so scroll events that arrive during the request
                        // don't start a second one.
                        isLoading = true;
                        new AsyncTaskRunner<>(new HistoryLoader(UserHistoryAdapter.this)).execute();
                    }
                }
            }
        });
    }

    public final void bindItemView(UserHistoryAdapter.ItemViewHolder holder, int position) {
        try {
            ((RecyclerView.LayoutParams) holder.root.getLayoutParams()).leftMargin = AppHelper.percentOfScreenWidth(5.0);
            ((RecyclerView.LayoutParams) holder.root.getLayoutParams()).rightMargin = AppHelper.percentOfScreenWidth(5.0);
            holder.placeholderImage.getLayoutParams().width = AppHelper.percentOfScreenWidth(15.0);
            // keep the placeholder's aspect ratio
            holder.placeholderImage.getLayoutParams().height = AppHelper.percentOfScreenWidth(15.0) * 73531 / 56478;
            holder.thumbnailImage.getLayoutParams().width = AppHelper.percentOfScreenWidth(30.0);
            holder.thumbnailImage.getLayoutParams().height = AppHelper.percentOfScreenWidth(40.0);

            Page item = items.get(position);
            holder.titleView.setText(item.getHeader().getTitle());

            // The sub-content box appears only when getLeft has a non-empty title; otherwise it is
            // removed from layout with GONE.
            if (item.getLeft() == null || item.getLeft().getTitle().equals("")) {
                holder.subContentContainer.setVisibility(View.GONE);
            }
            else {
                holder.subContentContainer.setVisibility(View.VISIBLE);
                holder.subContentView.setText(item.getLeft().getTitle());
            }

            holder.channelNameView.setText(item.getHeader().getOwner().getName());
            holder.viewCountView.setText(String.valueOf(item.getHeader().getViewCount()));

            // Adult-only items get the label and a blurred thumbnail (BlurTransformation radius
            // 50); other items get a plain center crop. Both branches load the image sized for
            // 720.
            if (item.getHeader().getAdultOnly()) {
                holder.adultLabelContainer.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions().transform(new BlurTransformation(50), new CenterCrop());
                Glide.with(activity)
                    .load(ImageUrls.toSizedImageUrl(item.getHeader().getImagePath(), 720))
                    .apply(options)
                    .into(holder.thumbnailImage);
            }
            else {
                holder.adultLabelContainer.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions().transform(new CenterCrop());
                Glide.with(activity)
                    .load(ImageUrls.toSizedImageUrl(item.getHeader().getImagePath(), 720))
                    .apply(options)
                    .into(holder.thumbnailImage);
            }

            if (item.getHeader().getHasStatus()) {
                holder.statusContainer.setVisibility(View.VISIBLE);
            } else {
                holder.statusContainer.setVisibility(View.GONE);
            }
            Drawable icon = ImageUrls.getIconForType(activity, item.getHeader().getKind());
            holder.itemTypeIcon.setImageDrawable(icon);

            holder.root.setOnClickListener(new ContentItemClickListener(activity, item));
            // The delete button's listener carries the bind-time position along with the item.
            holder.deleteButton.setOnClickListener(new TranslationLoadClickListener(this, item, position));
        }
        catch (Exception e) {
            AppHelper.logException("UserHistoryDetailAdapter", e);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the loading footer, so the count is at least 1 even with no items.
        return items.size() + 1;
    }

    public @Override int getItemViewType(int position) {
        // The last position, equal to items.size(), is the footer (type 1); every earlier position
        // is an item (type 0).
        if (position == items.size()) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder.getItemViewType() == 0) {
                bindItemView((UserHistoryAdapter.ItemViewHolder) holder, position);
            }
            else if (holder.getItemViewType() == 1) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                // The footer stays in the list after the end is reached, but its wrapper is
                // hidden.
                if (reachedEnd) {
                    loadingViewHolder.loadingWrapper.setVisibility(View.GONE);
                }
                else {
                    loadingViewHolder.loadingWrapper.setVisibility(View.VISIBLE);
                }
            }
        }
        catch (Exception e) {
            AppHelper.logException("UserHistoryDetailAdapter", e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 0 inflates the loading footer.
        if (viewType == 0) {
            View view = LayoutInflater.from(activity).inflate(R.layout.user_history_detail_item, parent, false);
            return new UserHistoryAdapter.ItemViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(activity).inflate(R.layout.loading_item, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    /**
     * Caches the row's views once per inflation, so binding doesn't repeat findViewById calls.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public FrameLayout adultLabelContainer;
        public FrameLayout statusContainer;
        public FrameLayout itemTypeContainer;
        public ImageView itemTypeIcon;
        public ImageView placeholderImage;
        public ImageView thumbnailImage;
        public TextView titleView;
        public CardView subContentContainer;
        public TextView subContentView;
        public TextView channelNameView;
        public TextView viewCountView;
        public FrameLayout deleteButton;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            this.root = itemView;

            TextView label = itemView.findViewById(R.id.user_history_detail_label);

            adultLabelContainer = itemView.findViewById(R.id.user_history_detail_content_adult_label_container);
            statusContainer = itemView.findViewById(R.id.user_history_detail_content_status_container);
            itemTypeContainer = itemView.findViewById(R.id.user_history_detail_content_item_type_container);
            itemTypeIcon = itemView.findViewById(R.id.user_history_detail_content_item_type_icon);
            placeholderImage = itemView.findViewById(R.id.custom_image_view_placeholder);
            thumbnailImage = itemView.findViewById(R.id.custom_image_view_image);
            titleView = itemView.findViewById(R.id.user_history_detail_content_title);
            subContentContainer = itemView.findViewById(R.id.user_history_detail_current_sub_content_container);
            subContentView = itemView.findViewById(R.id.user_history_detail_current_sub_content);
            channelNameView = itemView.findViewById(R.id.user_history_detail_channel_name);
            LinearLayout numViewContainer = itemView.findViewById(R.id.user_history_detail_content_num_view_container);
            ImageView numViewIcon = itemView.findViewById(R.id.user_history_detail_content_num_view_icon);
            viewCountView = itemView.findViewById(R.id.user_history_detail_content_num_view);

            deleteButton = itemView.findViewById(R.id.user_history_detail_delete);
        }
    }
}
