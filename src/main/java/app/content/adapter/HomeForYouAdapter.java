/*
 * Pages through the mixed newsfeed for HomeForYouFragment, ten contents per request, and shows
 * them as large feed cards followed by one extra footer row. The constructor adds a scroll
 * listener that asks for the next page when the last visible row nears the end, hooks
 * pull-to-refresh, and fetches the first page. loadFeed makes the network call off the main
 * thread. On success it advances offset, appends to or replaces items, and sets noMore when a page
 * comes back empty; the loading flag blocks overlapping scroll requests. The footer is a loading
 * row, or the no-content notice when the feed ends with no items.
 */
package app.content.adapter;

import android.text.Html;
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
import com.google.protobuf.AbstractMessageLite;

import app.proto.ReplyProto;
import app.proto.ReplyProto.Content;
import app.proto.Response3;
import app.proto.SettingsProto;
import app.proto.Subscription;
import app.ui.HomeForYouFragment;
import app.util.AppHelper;
import app.zmq.ZmqClient;
import i.a.loading.LoadingViewHolder;
import i.a.task.AsyncTaskRunner;
import i.a.task.BackgroundJob;
import i.a.util.ImageUrls;

import java.util.ArrayList;
import java.util.List;

import net.jalvovan.MainActivity;
import net.jalvovan.R;

import org.zeromq.ZMsg;

/**
 * The "for you" feed on the home tab: pages of the mixed newsfeed, ten at a time, then a loading
 * row. When the feed has nothing at all, the last row is the no-content notice, which jumps to
 * the Discover tab.
 */
public class HomeForYouAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public FragmentActivity activity;
    public HomeForYouFragment fragment;
    /**
     * A reset load swaps in a new list rather than clearing this one, so any reference to the old
     * list keeps the old contents.
     */
    public List<Content> items = new ArrayList<>();
    /** Start of the next page; grows by 10 per successful reply. */
    public int offset = 0;
    /** Set once a page comes back empty. */
    public boolean noMore;
    /**
     * Set at the start of loadFeed and cleared in deliver. The scroll listener checks it so that a
     * second page is not requested while one is in flight.
     */
    public boolean loading;

    /**
     * The constructor hides the image placeholder and the post-only containers once.
     * bindFeedHolder never turns them back on, so recycled cards stay alike.
     */
    public static class FeedHolder extends RecyclerView.ViewHolder {
        public ViewGroup wrapperGroup;
        public ViewGroup wrapper;
        public ImageView channelThumb;
        public TextView channelName;
        public TextView timestamp;
        public ImageView optionButton;
        public TextView contentTitle;
        public TextView contentDescription;
        public CardView adultLabelContainer;
        public CardView thumbContainer;
        public ImageView thumbImage;

        public FeedHolder(View itemView) {
            super(itemView);
            wrapperGroup = (ViewGroup) itemView;
            wrapper = itemView.findViewById(R.id.news_feed_large_item_wrapper);
            channelThumb = itemView.findViewById(R.id.news_feed_large_item_channel_thumb);
            channelName = itemView.findViewById(R.id.news_feed_large_item_channel_name);
            timestamp = itemView.findViewById(R.id.news_feed_large_item_timestamp);
            optionButton = itemView.findViewById(R.id.news_feed_large_item_option);
            contentTitle = itemView.findViewById(R.id.news_feed_large_item_content_title);
            contentDescription = itemView.findViewById(R.id.news_feed_large_item_content_description);
            adultLabelContainer = itemView.findViewById(R.id.news_feed_large_item_content_adult_label_container);
            thumbContainer = itemView.findViewById(R.id.news_feed_large_item_content_thumb_container);
            thumbImage = itemView.findViewById(R.id.custom_image_view_image);
            // Feed items are contents, not posts: no sub-content, status, like, comment or share
            // parts.
            itemView.findViewById(R.id.custom_image_view_placeholder).setVisibility(View.GONE);
            itemView.findViewById(R.id.news_feed_large_item_content_sub_content_container).setVisibility(View.GONE);
            itemView.findViewById(R.id.news_feed_large_item_content_status_container).setVisibility(View.GONE);
            itemView.findViewById(R.id.news_feed_large_item_like_container).setVisibility(View.GONE);
            itemView.findViewById(R.id.news_feed_large_item_comment_container).setVisibility(View.GONE);
            itemView.findViewById(R.id.news_feed_large_item_share_container).setVisibility(View.GONE);
        }
    }

    /**
     * Holds nothing; the click that switches to the Discover tab is attached in onBindViewHolder.
     */
    public static class NoItemHolder extends RecyclerView.ViewHolder {
        public NoItemHolder(View itemView) {
            super(itemView);
        }
    }

    public HomeForYouAdapter(FragmentActivity activity, HomeForYouFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;

        fragment.binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // For example, with 10 items the threshold is position 8, so a load fires once the
                // ninth card or anything below it is visible. With an empty list the threshold is
                // -1, so any scroll qualifies.
                if (layoutManager != null && layoutManager.findLastVisibleItemPosition() >= items.size() - 2) {
                    if (!loading && !noMore) {
                        loadFeed(false);
                    }
                }
            }
        });
        fragment.binding.refreshLayout.setOnRefreshListener(new RefreshListener(this));
        // The first page is requested at once, so the footer shows as a loading row until it
        // arrives.
        loadFeed(false);
    }

    /**
     * Requests the page at offset; reset replaces the list with it, otherwise it is appended.
     * An expired session (AGE_VIOLATION) goes to MainActivity.
     */
    public final void loadFeed(final boolean reset) {
        // Set before the job starts, so the scroll listener cannot queue a duplicate request in
        // the meantime.
        loading = true;
        new AsyncTaskRunner<>(new BackgroundJob() {
            @Override
            public Object load() {
                Response3 response = null;
                try {
                    // offset is read when load runs, so the request covers offset through offset +
                    // 9. That is 0 to 9 for the first page and 10 to 19 for the second.
                    AbstractMessageLite request = AppHelper.buildNewsfeedRequest(activity, Subscription.SubscriptionType.MIX, offset, offset + 9);
                    ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
                    try {
                        ZMsg message = new ZMsg();
                        message.add(request.toByteArray());
                        ZMsg reply = client.request("contents", message);
                        if (reply != null) {
                            ReplyProto.ContentRequest contentReply = ReplyProto.ContentRequest.parseFrom(reply.pop().getData());
                            response = Response3.PARSER.parseFrom(contentReply.getPayload());
                            reply.destroy();
                        }
                    } finally {
                        // The client is closed even when the request or the parse throws. Such a
                        // throw is then logged by the outer catch and response stays null.
                        client.close();
                    }
                } catch (Exception e) {
                    AppHelper.logException("HomeForYouAdapter", e);
                }
                return response;
            }

            @Override
            public void deliver(Object result) {
                Response3 response = (Response3) result;
                if (response != null) {
                    try {
                        switch (response.getResultCode()) {
                            case SUCCESS: {
                                // offset moves by 10 whatever the page length, even when fewer
                                // than ten details, or none, came back.
                                offset += 10;
                                if (reset) {
                                    // A reset keeps offset as it is, so the page that replaces the
                                    // list is the one at the current offset.
                                    items = new ArrayList<>(response.getDetailsList());
                                } else {
                                    items.addAll(response.getDetailsList());
                                }
                                // An empty page sets noMore. That stops further scroll loads and
                                // turns the footer into a hidden spinner, or into the no-content
                                // notice when items is empty.
                                if (response.getDetailsCount() == 0) {
                                    noMore = true;
                                }
                                notifyDataSetChanged();
                                break;
                            }
                            // On this result items is not changed, and the cast requires activity
                            // to be a MainActivity. Any result code not listed here also changes
                            // nothing.
                            case AGE_VIOLATION: {
                                ((MainActivity) activity).handleViolation(2, null);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        AppHelper.logException("HomeForYouAdapter", e);
                    }
                }
                // Cleared on every outcome, including a null response from a failed load, so a
                // later scroll can retry. The refresh spinner is stopped as well.
                loading = false;
                fragment.binding.refreshLayout.setRefreshing(false);
            }
        }).execute();
    }

    @Override
    public int getItemCount() {
        // The + 1 is the footer row, which exists even when there are no items.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // View types are 0 for a feed card, 1 for the loading footer and 2 for the no-content
        // notice.
        if (position < items.size()) {
            return 0;
        }
        // The footer is type 2 only when noMore is set and items is empty. In every other case it
        // is type 1.
        return noMore && items.isEmpty() ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new FeedHolder(LayoutInflater.from(activity).inflate(R.layout.news_feed_large_item_holder, parent, false));
        } else if (viewType == 2) {
            return new NoItemHolder(LayoutInflater.from(activity).inflate(R.layout.no_item_notify_item, parent, false));
        }
        return new LoadingViewHolder(LayoutInflater.from(activity).inflate(R.layout.loading_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            if (viewHolder.getItemViewType() == 0) {
                bindFeedHolder((FeedHolder) viewHolder, items.get(position));
            } else if (viewHolder.getItemViewType() == 2) {
                viewHolder.itemView.setOnClickListener(new HomeTabClickListener(this));
            } else {
                ((LoadingViewHolder) viewHolder).loadingWrapper.setVisibility(noMore ? View.GONE : View.VISIBLE);
            }
        } catch (Exception e) {
            AppHelper.logException("HomeForYouAdapter", e);
        }
    }

    public final void bindFeedHolder(FeedHolder holder, Content content) {
        SettingsProto.Section2 header = content.getContent().getHeader();
        ((LinearLayout.LayoutParams) holder.wrapper.getLayoutParams()).leftMargin = AppHelper.percentOfScreenWidth(5.0);
        ((LinearLayout.LayoutParams) holder.wrapper.getLayoutParams()).rightMargin = AppHelper.percentOfScreenWidth(5.0);
        holder.thumbImage.getLayoutParams().width = AppHelper.percentOfScreenWidth(90.0);

        holder.channelName.setText(header.getOwner().getName());
        holder.timestamp.setText(AppHelper.formatTimeAgo(header.getTimestamp()));
        Glide.with(activity).load(ImageUrls.toImageUrl(header.getOwner().getProfilePictureUri())).centerCrop().into(holder.channelThumb);
        holder.contentTitle.setText(header.getTitle());
        // The description is parsed as HTML, so its markup is rendered instead of shown as text.
        holder.contentDescription.setText(Html.fromHtml(header.getDescription()));
        holder.adultLabelContainer.setVisibility(header.getAdultOnly() ? View.VISIBLE : View.GONE);
        // An empty image path hides the thumbnail card. The other branch sets it visible again,
        // because a recycled card may have hidden it.
        if (header.getImagePath().equals("")) {
            holder.thumbContainer.setVisibility(View.GONE);
        } else {
            holder.thumbContainer.setVisibility(View.VISIBLE);
            Glide.with(activity).load(ImageUrls.toSizedImageUrl(header.getImagePath(), 720)).into(holder.thumbImage);
        }

        // The option button and the whole card get separate listeners, both holding this content.
        holder.optionButton.setOnClickListener(new NewsFeedSheetClickListener(this, content));
        holder.wrapperGroup.setOnClickListener(new ContentDetailClickListener8(this, content));
    }
}
