/*
 * Shows a channel's posts in a RecyclerView with endless paging and pull-to-refresh. The
 * constructor wires a scroll listener and a refresh listener and starts the first load. loadPosts
 * fetches a batch in a background job over a ZeroMQ request, and its deliver step appends to or
 * replaces the posts list and refreshes the adapter. The loading and reachedEnd flags are shared
 * by the scroll listener, the refresh listener and the binding code: loading keeps scrolling from
 * starting overlapping fetches, and reachedEnd stops paging and hides the footer spinner. Post
 * rows read like state from encrypted preferences and hand clicks to separate listener classes.
 */
package app.content.adapter;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import i.a.util.ImageUrls;
import i.a.loading.LoadingViewHolder;
import app.proto.ReplyProto.ContentRequest;
import app.proto.ResultMessage;
import app.proto.SettingsProto.Config;
import app.proto.SettingsProto.Entry3;
import app.proto.SettingsProto.Page;
import i.a.task.AsyncTaskRunner;
import i.a.task.BackgroundJob;
import app.ui.ChannelPostFragment;
import app.util.AppHelper;
import app.zmq.ZmqClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.protobuf.AbstractMessageLite;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.jalvovan.MainApplication;
import net.jalvovan.R;
import org.zeromq.ZMsg;

public class ChannelPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fragment whose view binding supplies the list (myRv) and the pull-to-refresh layout, used by
     * the constructor and by deliver.
     */
    public ChannelPostFragment binding;
    public FragmentActivity activity;
    /**
     * Loaded posts in display order; row positions 0 to size-1 map directly onto this list, and
     * its size is the offset for the next appended load.
     */
    public List<Page> posts = new ArrayList<>();
    /**
     * True from the start of loadPosts until deliver finishes; the scroll listener won't start
     * another fetch while it is set.
     */
    public boolean loading;
    /**
     * Set once an appended batch comes back empty; it stops scroll paging and hides the footer
     * spinner, and with an empty list it switches to the single no-post row. The refresh listener
     * clears it.
     */
    public boolean reachedEnd;
    /**
     * Channel whose id is sent with every post request.
     */
    public Entry3 requestBuilder;
    
    public ChannelPostAdapter(FragmentActivity activity, Entry3 requestBuilder, ChannelPostFragment binding) {
        this.activity = activity;
        this.requestBuilder = requestBuilder;
        this.binding = binding;
        // Prefetches when the last visible row is within two of the end of posts: with 10 posts,
        // last visible position 8 (>= 8) triggers loadPosts(false). With 0 posts the threshold is
        // -2, so any scroll event starts a load unless loading or reachedEnd is set.
        binding.binding.myRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager != null) {
                    if ( (manager.findLastVisibleItemPosition() >= posts.size() - 2) && (!loading && !reachedEnd) ) loadPosts(false);
                }
            }
        });
        binding.binding.pullToRefresh.setOnRefreshListener(new ChannelPostRefreshListener(this));
        // Loads the first batch right away; posts is still empty, so the request starts at offset
        // 0.
        loadPosts(false);
    }

    /**
     * Maps view types to layouts: 0 is the create-post row, 1 a post row, 3 the no-post message,
     * and any other value, including the footer type 2, gets the loading row.
     */
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(activity).inflate(R.layout.create_post_item, parent, false);
            return new CreatePostHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.news_feed_large_item_holder, parent, false);
            return new NewsFeedItemHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(activity).inflate(R.layout.no_item_notify_item, parent, false);
            return new NoItemHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.loading_item, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each bind is wrapped so a failure in one row is logged instead of being thrown out of
        // the RecyclerView.
        try {
            if (holder.getItemViewType() == 0) {
                CreatePostHolder holder_ = (CreatePostHolder) holder;
                bindCreatePostHolder(holder_);
            } else if (holder.getItemViewType() == 1) {
                NewsFeedItemHolder holder_ = (NewsFeedItemHolder) holder;
                bindNewsFeedItem(holder_, position);
            } else if (holder.getItemViewType() == 2) {
                LoadingViewHolder holder_ = (LoadingViewHolder) holder;
                // The footer row stays in the list after the end is reached but collapses its
                // spinner wrapper.
                if (reachedEnd) holder_.loadingWrapper.setVisibility(View.GONE);
                else holder_.loadingWrapper.setVisibility(View.VISIBLE);
            } else if (holder.getItemViewType() == 3) {
                NoItemHolder holder_ = (NoItemHolder) holder;
                holder_.text.setText(activity.getString(R.string.no_post));
                holder_.text.setTextColor(Color.BLACK);
                holder_.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                holder_.text.setPadding(0, AppHelper.dpToPx(10), 0, AppHelper.dpToPx(10));
            }
        } catch (Exception e) {
            AppHelper.logException("ChannelPostAdapter", e);
        }
    }

    @Override public int getItemCount() {
        // With the end reached and no posts, a single no-post row is shown; otherwise there is one
        // row per post plus a trailing footer row, e.g. 5 posts gives 6 rows.
        if (reachedEnd && posts.size() == 0) {
            return 1;
        } else {
            return 1 + posts.size();
        }
    }

    /**
     * Mirrors getItemCount: in the no-post case the only row returns 3, position posts.size() is
     * the footer (2), and lower positions are posts (1). With 5 posts, positions 0-4 give 1 and
     * position 5 gives 2.
     */
    @Override public int getItemViewType(int position) {
        if (reachedEnd && posts.size() == 0) {
            return 3;
        } else if (position == posts.size()) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Holder for the create-post row: the whole row is the click target and the avatar shows the
     * current user.
     */
    public static class CreatePostHolder extends RecyclerView.ViewHolder {
        public View root;
        public View wrapper;
        public ImageView avatar;

        public CreatePostHolder(View itemView) {
            super(itemView);

            root = itemView;
            wrapper = itemView.findViewById(R.id.create_post_wrapper);
            avatar = itemView.findViewById(R.id.create_post_my_avatar);
        }
    }
    public static class NoItemHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public NoItemHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.no_item_text);
        }
    }
    /**
     * Holder for a post row; the constructor hides the title, placeholder, sub-content,
     * adult-label and status views up front, and bindNewsFeedItem does not make them visible
     * again.
     */
    public static class NewsFeedItemHolder extends RecyclerView.ViewHolder {
        public ViewGroup root;
        public ViewGroup wrapper;
        public TextView channelName;
        public ImageView channelThumb;
        public TextView timestamp;
        public ImageView optionIcon;
        public ImageView image;
        public ImageView placeholder;
        public TextView contentTitle;
        public TextView contentDescription;
        public CardView subContentContainer;
        public CardView adultLabelContainer;
        public CardView statusContainer;
        public View topBorder;
        public TextView likeLabel;
        public ImageView likeIcon;
        public FrameLayout likeContainer;
        public FrameLayout commentContainer;
        public FrameLayout shareContainer;

        public NewsFeedItemHolder(View itemView) {
            super(itemView);

            root = (ViewGroup) itemView;
            wrapper = itemView.findViewById(R.id.news_feed_large_item_wrapper);
            topBorder = itemView.findViewById(R.id.news_feed_large_item_top_border);
            channelThumb = itemView.findViewById(R.id.news_feed_large_item_channel_thumb);
            channelName = itemView.findViewById(R.id.news_feed_large_item_channel_name);
            timestamp = itemView.findViewById(R.id.news_feed_large_item_timestamp);
            optionIcon = itemView.findViewById(R.id.news_feed_large_item_option);
            contentTitle = itemView.findViewById(R.id.news_feed_large_item_content_title);
            contentTitle.setVisibility(View.GONE);
            contentDescription = itemView.findViewById(R.id.news_feed_large_item_content_description);

            subContentContainer = itemView.findViewById(R.id.news_feed_large_item_content_sub_content_container);
            TextView subContent = itemView.findViewById(R.id.news_feed_large_item_content_sub_content);

            adultLabelContainer = itemView.findViewById(R.id.news_feed_large_item_content_adult_label_container);
            statusContainer = itemView.findViewById(R.id.news_feed_large_item_content_status_container);
            TextView status = itemView.findViewById(R.id.news_feed_large_item_content_status);

            placeholder = itemView.findViewById(R.id.custom_image_view_placeholder);
            image = itemView.findViewById(R.id.custom_image_view_image);

            likeContainer = itemView.findViewById(R.id.news_feed_large_item_like_container);
            likeIcon = itemView.findViewById(R.id.news_feed_large_item_like_icon);
            likeLabel = itemView.findViewById(R.id.news_feed_large_item_like_label);
            commentContainer = itemView.findViewById(R.id.news_feed_large_item_comment_container);
            shareContainer = itemView.findViewById(R.id.news_feed_large_item_share_container);

            placeholder.setVisibility(View.GONE);
            subContentContainer.setVisibility(View.GONE);
            adultLabelContainer.setVisibility(View.GONE);
            statusContainer.setVisibility(View.GONE);
        }
    }

    public final void bindCreatePostHolder(CreatePostHolder holder) {
        try {

            // Horizontal padding is 5% of screen width on each side, matching the post rows'
            // margins; vertical padding is a fixed 20 dp.
            holder.wrapper.setPadding(AppHelper.percentOfScreenWidth(5.0),
                    AppHelper.dpToPx(20),
                    AppHelper.percentOfScreenWidth(5.0),
                    AppHelper.dpToPx(20));

            // The avatar path comes from the user config held on the application object, so the
            // activity's application must be a MainApplication.
            Config userInfo = ((MainApplication)activity.getApplication()).userInfo;
            // Load user avatar
            ((RequestBuilder) Glide.with(activity).load(ImageUrls.toImageUrl(userInfo.getAvatar())).centerCrop()).into(holder.avatar);

            // Set listener
            holder.root.setOnClickListener(new CreatePostClickListener2(this));

        } catch (Exception e) {
            AppHelper.logException("ChannelPostAdapter", e);
        }
    }

    public final void bindNewsFeedItem(NewsFeedItemHolder holder, int position) {
        // Needs position < posts.size(), which getItemViewType guarantees for type 1. The 5%
        // margins on each side leave 90% of the screen width, which the image is then sized to
        // fill.
        Page page = posts.get(position);
        ((LinearLayout.LayoutParams) holder.wrapper.getLayoutParams()).leftMargin = AppHelper.percentOfScreenWidth(5.0);
        ((LinearLayout.LayoutParams) holder.wrapper.getLayoutParams()).rightMargin = AppHelper.percentOfScreenWidth(5.0);

        // Resize image view
        holder.image.getLayoutParams().width = AppHelper.percentOfScreenWidth(90.0);

        // Channel info
        holder.channelName.setText(page.getHeader().getOwner().getName());
        holder.timestamp.setText(AppHelper.formatTimeAgo(page.getHeader().getTimestamp()));

        // Load channel thumb
        ((RequestBuilder) Glide.with(activity).load(ImageUrls.toImageUrl(page.getHeader().getOwner().getProfilePictureUri())).centerCrop()).into(holder.channelThumb);

        // Content info
        holder.contentTitle.setText(page.getHeader().getTitle());
        // The post body is stored as HTML and is rendered as styled text rather than shown raw.
        holder.contentDescription.setText(Html.fromHtml(page.getHeader().getContent()));

        // Load content thumb
        Glide.with(activity).load(ImageUrls.toImageUrl(page.getHeader().getImagePath())).into(holder.image);

        // Set top border visibility
        if (position == 0) holder.topBorder.setVisibility(View.GONE);
        else holder.topBorder.setVisibility(View.VISIBLE);

        // Like
        SharedPreferences prefs = ((MainApplication) activity.getApplication()).getEncryptedPrefs("fhsp");
        // Liked post ids are kept as a string set in encrypted preferences; a missing set reads as
        // empty, so every post then shows as not liked.
        Set<String> likeSet = prefs.getStringSet("like_set", new HashSet<>());
        String identifier = page.getHeader().getId();

        Drawable likeIcon;
        // A liked post gets the filled icon with icon and label tinted in the primary color;
        // otherwise the outline icon with both tinted black. Both branches set every property, so
        // a recycled row never keeps the previous post's like state.
        if (likeSet.contains(identifier)) {
            likeIcon = ContextCompat.getDrawable(activity, R.drawable.ic_followed);
            holder.likeIcon.setColorFilter(ContextCompat.getColor(activity, R.color.fuhu_primary_color));
            holder.likeLabel.setTextColor(ContextCompat.getColor(activity, R.color.fuhu_primary_color));
        } else {
            likeIcon = ContextCompat.getDrawable(activity, R.drawable.ic_follow);
            holder.likeIcon.setColorFilter(Color.BLACK);
            holder.likeLabel.setTextColor(Color.BLACK);
        }

        // Load like icon
        holder.likeIcon.setImageDrawable(likeIcon);

        // Hide option menu
        holder.optionIcon.setVisibility(View.GONE);

        holder.root.setOnClickListener(new ContentDetailClickListener6(this, page));
        holder.likeContainer.setOnClickListener(new LikeToggleListener(this, likeSet, identifier, page, prefs, position));
        holder.commentContainer.setOnClickListener(new ContentDetailClickListener7(this, page));
        holder.shareContainer.setOnClickListener(new ShareClickListener2(this, page));
    }

    /**
     * Fetches one batch: reset starts at offset 0, otherwise at the current posts count, and the
     * end is start + 9; e.g. with 20 posts loaded the request covers 20 to 29.
     */
    public final void loadPosts(boolean reset) {
        // Set before the job starts so the scroll listener won't queue another load while this one
        // runs.
        loading = true;
        new AsyncTaskRunner<>(new BackgroundJob() {
            @Override public Object load() {
                ResultMessage parsed = null;
                try {
                    int end;
                    int start;
                    if (reset) start = 0;
                    else start = posts.size();
                    end = start + 9;
                    AbstractMessageLite payload = AppHelper.buildUserPostGetRequest(activity, requestBuilder.getId(), start, end);
                    // A new client is opened for each request and closed in the finally block
                    // whether a reply arrives, is missing or fails to parse.
                    ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
                    try {
                        ZMsg message = new ZMsg();
                        message.add(payload.toByteArray());
                        // A null reply leaves parsed null, which deliver ignores.
                        ZMsg replyMessage = client.request("contents", message);
                        if (replyMessage != null) {
                            // The reply's first frame is a ContentRequest envelope; its payload
                            // holds the ResultMessage with the posts.
                            ContentRequest res = ContentRequest.parseFrom(replyMessage.pop().getData());
                            parsed = ResultMessage.PARSER.parseFrom(res.getPayload());
                            replyMessage.destroy();
                        }
                    } finally {
                        client.close();
                    }
                } catch (Exception e) {
                    AppHelper.logException("ChannelPostAdapter", e);
                }
                // Null on any failure; errors are only logged here.
                return parsed;
            }

            @Override public void deliver(Object result) {
                try {
                    if (result != null) {
                        ResultMessage resultMessage = (ResultMessage) result;
                        ResultMessage.ResultCode resultCodeMessage = resultMessage.getCode();
                        // A null code is handled as SUCCESS; every other code falls through and
                        // leaves the list unchanged.
                        if (resultCodeMessage == null) resultCodeMessage = ResultMessage.ResultCode.SUCCESS;
                        switch (resultCodeMessage) {
                            case SUCCESS: {
                                List<Page> pages = new ArrayList<>(resultMessage.getItemsList());
                                // Reset replaces the list wholesale and leaves reachedEnd as the
                                // refresh listener set it; an append marks the end only when a
                                // batch comes back empty.
                                if (reset) posts = new ArrayList<>(pages);
                                else {
                                    posts.addAll(pages);
                                    if (pages.size() == 0) reachedEnd = true;
                                }
                                notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    AppHelper.logException("ChannelPostAdapter", e);
                }
                // Runs after the try so the loading flag and the refresh spinner are cleared even
                // when the result is null, unsuccessful or throws.
                loading = false;
                binding.binding.pullToRefresh.setRefreshing(false);
            }
        }).execute();
    }
}
