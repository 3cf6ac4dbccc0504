/*
 * Shows the home post feed in a RecyclerView: a create-post row at position 0, one row per loaded
 * post, and a loading row last. loadPosts fetches posts ten at a time from the "contents"
 * endpoint. The scroll listener asks for the next page when the last visible row nears the end.
 * The shared state is posts, offset, loading and endReached. loading keeps the scroll listener
 * from starting overlapping requests, offset moves forward ten per successful page, and endReached
 * stops paging once a page comes back empty. Clicks on a row go to small listener classes that
 * receive this adapter and the row's post.
 */
package app.content.adapter;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.protobuf.AbstractMessageLite;

import app.proto.ReplyProto;
import app.proto.SettingsProto;
import app.ui.HomeUserPostFragment;
import app.util.AppHelper;
import i.a.loading.LoadingViewHolder;
import i.a.task.AsyncTaskRunner;
import i.a.task.BackgroundJob;
import i.a.util.ImageUrls;
import app.zmq.ZmqClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.jalvovan.MainApplication;
import net.jalvovan.R;
import org.zeromq.ZMsg;

public class HomeUserPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set from the start of loadPosts until its deliver runs. The scroll listener starts no new
     * load while it is true.
     */
    public boolean loading;
    /**
     * Set when an appended page comes back empty. From then on the loading row is hidden and
     * scrolling starts no more loads.
     */
    public boolean endReached;
    /**
     * Loaded posts in display order. Adapter position p shows posts.get(p - 1), because position 0
     * is the create-post row.
     */
    public List<SettingsProto.Page> posts = new ArrayList<>();
    /**
     * Server offset for the next page. It rises by 10 after every reply with result 0, reset loads
     * included.
     */
    public int offset = 0;
    public FragmentActivity activity;
    public HomeUserPostFragment binding;

    public static class CreatePostHolder extends RecyclerView.ViewHolder {
        public View root;
        public View wrapper;
        public ImageView avatar;

        public CreatePostHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.wrapper = itemView.findViewById(R.id.create_post_wrapper);
            this.avatar = itemView.findViewById(R.id.create_post_my_avatar);
        }
    }

    public static class PostHolder extends RecyclerView.ViewHolder {
        public ViewGroup wrapperGroup;
        public ViewGroup wrapper;
        public View topBorder;
        public ImageView channelThumb;
        public TextView channelName;
        public TextView timestamp;
        public ImageView optionButton;
        public TextView contentTitle;
        public TextView contentDescription;
        public CardView subContentContainer;
        public CardView adultLabelContainer;
        public CardView statusContainer;
        public CardView thumbContainer;
        public ImageView thumbPlaceholder;
        public ImageView thumbImage;

        public FrameLayout likeContainer;
        public ImageView likeIcon;
        public TextView likeLabel;
        public FrameLayout commentContainer;
        public FrameLayout shareContainer;

        public PostHolder(View itemView) {
            super(itemView);
            wrapperGroup = (ViewGroup) itemView;
            wrapper = itemView.findViewById(R.id.news_feed_large_item_wrapper);
            topBorder = itemView.findViewById(R.id.news_feed_large_item_top_border);
            channelThumb = itemView.findViewById(R.id.news_feed_large_item_channel_thumb);
            channelName = itemView.findViewById(R.id.news_feed_large_item_channel_name);
            timestamp = itemView.findViewById(R.id.news_feed_large_item_timestamp);
            optionButton = itemView.findViewById(R.id.news_feed_large_item_option);

            contentTitle = itemView.findViewById(R.id.news_feed_large_item_content_title);
            // The title, placeholder, sub-content, adult-label and status views are hidden once
            // here. bindPostHolder only changes the thumbnail container's visibility, so these
            // stay hidden for every post.
            contentTitle.setVisibility(View.GONE);

            contentDescription = itemView.findViewById(R.id.news_feed_large_item_content_description);
            subContentContainer = itemView.findViewById(R.id.news_feed_large_item_content_sub_content_container);
            TextView subContent = itemView.findViewById(R.id.news_feed_large_item_content_sub_content);
            adultLabelContainer = itemView.findViewById(R.id.news_feed_large_item_content_adult_label_container);
            statusContainer = itemView.findViewById(R.id.news_feed_large_item_content_status_container);
            TextView status = itemView.findViewById(R.id.news_feed_large_item_content_status);

            thumbContainer = itemView.findViewById(R.id.news_feed_large_item_content_thumb_container);
            thumbPlaceholder = itemView.findViewById(R.id.custom_image_view_placeholder);
            thumbImage = itemView.findViewById(R.id.custom_image_view_image);

            likeContainer = itemView.findViewById(R.id.news_feed_large_item_like_container);
            likeIcon = itemView.findViewById(R.id.news_feed_large_item_like_icon);
            likeLabel = itemView.findViewById(R.id.news_feed_large_item_like_label);
            commentContainer = itemView.findViewById(R.id.news_feed_large_item_comment_container);
            shareContainer = itemView.findViewById(R.id.news_feed_large_item_share_container);

            thumbPlaceholder.setVisibility(View.GONE);
            subContentContainer.setVisibility(View.GONE);
            adultLabelContainer.setVisibility(View.GONE);
            statusContainer.setVisibility(View.GONE);
        }
    }

    public HomeUserPostAdapter(FragmentActivity activity, HomeUserPostFragment binding) {
        this.activity = activity;
        this.binding = binding;

        binding.binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int lastIndex = layoutManager.findLastVisibleItemPosition();
                    // With 10 posts there are 12 rows (0 to 11), and a load starts once the last
                    // visible position reaches 8, which is post index 7.
                    if (lastIndex >= posts.size() - 2) {
                        if (!loading && !endReached) {
                            loadPosts(false);
                        }
                    }
                }
            }
        });

        // Pull-to-refresh goes to ContentRefreshListener, which gets this adapter.
        binding.binding.refreshLayout.setOnRefreshListener(new ContentRefreshListener(this));

        // The first page is requested at construction, so binding's recycler and refresh layout
        // must already exist.
        this.loadPosts(false);
    }

    public final void bindCreatePostHolder(CreatePostHolder holder) {
        try {
            // Horizontal padding is 5% of the screen width on each side, the same as the post
            // rows' margins.
            holder.wrapper.setPadding(
                    AppHelper.percentOfScreenWidth(5.0),
                    AppHelper.dpToPx(20),
                    AppHelper.percentOfScreenWidth(5.0),
                    AppHelper.dpToPx(20)
            );

            // If userInfo is null, the exception is logged and the row's click listener is never
            // set.
            SettingsProto.Config config = ((MainApplication) activity.getApplication()).userInfo;
            ((RequestBuilder) Glide.with(activity)
                    .load(ImageUrls.toImageUrl(config.getAvatar()))
                    .centerCrop())
                    .into(holder.avatar);

            holder.root.setOnClickListener(new CreatePostClickListener(this));
        } catch (Exception e) {
            AppHelper.logException("HomeUserPostAdapter", e);
        }
    }

    public final void bindPostHolder(PostHolder holder, int position) {
        // Because the create-post row takes position 0, post n sits at position n + 1.
        int postIdx = position - 1;

        SettingsProto.Page post = posts.get(postIdx);
        ((LinearLayout.LayoutParams) holder.wrapper.getLayoutParams()).leftMargin = AppHelper.percentOfScreenWidth(5.0);
        ((LinearLayout.LayoutParams) holder.wrapper.getLayoutParams()).rightMargin = AppHelper.percentOfScreenWidth(5.0);

        // A thumbnail width of 90% fills the width left between the two 5% margins.
        holder.thumbImage.getLayoutParams().width = AppHelper.percentOfScreenWidth(90.0);

        holder.channelName.setText(post.getHeader().getOwner().getName());
        holder.timestamp.setText(AppHelper.formatTimeAgo(post.getHeader().getTimestamp()));
        ((RequestBuilder) Glide.with(activity)
                .load(ImageUrls.toImageUrl(post.getHeader().getOwner().getProfilePictureUri()))
                .centerCrop())
                .into(holder.channelThumb);

        holder.contentTitle.setText(post.getHeader().getTitle());
        holder.contentDescription.setText(Html.fromHtml(post.getHeader().getContent()));

        ((RequestBuilder) Glide.with(activity)
                .load(ImageUrls.toImageUrl(post.getHeader().getImagePath()))
                .override(Integer.MIN_VALUE))
                .into(holder.thumbImage);

        // An empty image path hides the thumbnail container, although the image load above still
        // runs with that path.
        if (post.getHeader().getImagePath().equals("")) {
            holder.thumbContainer.setVisibility(View.GONE);
        } else {
            holder.thumbContainer.setVisibility(View.VISIBLE);
        }

        // Liked post ids come from the encrypted "fhsp" preferences under "like_set". A missing
        // set reads as empty, so every post shows the unliked icon.
        SharedPreferences prefs = ((MainApplication) activity.getApplication()).getEncryptedPrefs("fhsp");
        Set<String> likeSet = prefs.getStringSet("like_set", new HashSet<>());
        String itemKey = post.getHeader().getId();

        Drawable likeIconDrawable = null;
        if (likeSet.contains(itemKey)) {
            likeIconDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_followed);
            holder.likeIcon.setColorFilter(ContextCompat.getColor(activity, R.color.fuhu_primary_color));
            holder.likeLabel.setTextColor(ContextCompat.getColor(activity, R.color.fuhu_primary_color));
        } else {
            likeIconDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_follow);
            holder.likeIcon.setColorFilter(Color.BLACK);
            holder.likeLabel.setTextColor(Color.BLACK);
        }

        holder.likeIcon.setImageDrawable(likeIconDrawable);

        holder.optionButton.setOnClickListener(new BottomSheetClickListener(this, post));
        holder.wrapperGroup.setOnClickListener(new ContentItemClickListener2(this, post));
        // LikeClickListener2 gets the set read here, the prefs, and the adapter position rather
        // than the list index.
        holder.likeContainer.setOnClickListener(new LikeClickListener2(this, likeSet, itemKey, post, prefs, position));
        holder.commentContainer.setOnClickListener(new ContentDetailClickListener2(this, post));
        holder.shareContainer.setOnClickListener(new ShareClickListener(this, post));
    }

    public final void loadPosts(boolean reset) {
        loading = true;
        new AsyncTaskRunner<>(new BackgroundJob() {
            @Override
            public Object load() {
                ReplyProto.Reply response = null;
                ZmqClient client = null;
                try {
                    // Every page asks for kind MOVIE.
                    SettingsProto.Kind kind = SettingsProto.Kind.MOVIE;
                    // Always asks for 10 items at the current offset. The 10 must match the offset
                    // step in deliver.
                    AbstractMessageLite request = AppHelper.buildRecentlyUpdateRequest(activity, kind, 10, 0L, offset, false);

                    client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
                    ZMsg message = new ZMsg();
                    message.add(request.toByteArray());
                    ZMsg reply = client.request("contents", message);
                    // A null reply leaves response null. The client is closed on both the normal
                    // path and in the catch.
                    if (reply != null) {
                        ReplyProto.ContentRequest contentReply = ReplyProto.ContentRequest.parseFrom(reply.pop().getData());
                        response = ReplyProto.Reply.parseFrom(contentReply.getPayload());
                        reply.destroy();
                    }
                    client.close();
                } catch (Exception e) {
                    AppHelper.logException("HomeUserPostAdapter", e);
                    if (client != null) {
                        client.close();
                    }
                }

                return response;
            }

            @Override
            public void deliver(Object result) {
                ReplyProto.Reply response = (ReplyProto.Reply) result;

                if (response != null) {
                    try {
                        // Only ordinal 0 counts as success. Any other result leaves posts and
                        // offset as they were, but loading is still cleared below.
                        if (response.getResult().ordinal() == 0) {
                            offset += 10;
                            List<SettingsProto.Page> posts = new ArrayList<>(response.getItemsList());

                            // Appending skips posts whose header id is already in the list. For
                            // example, a page [c, d, e] over [a, b, c] adds only d and e. Each new
                            // post is checked by a linear scan of the current list.
                            if (!reset) {
                                for (SettingsProto.Page post : posts) {
                                    boolean found = false;
                                    for (SettingsProto.Page p : HomeUserPostAdapter.this.posts) {
                                        if (post.getHeader().getId().equals(p.getHeader().getId())) {
                                            found = true;
                                            break;
                                        }
                                    }

                                    if (!found) {
                                        HomeUserPostAdapter.this.posts.add(post);
                                    }
                                }

                                // endReached depends on the server page being empty, not on how
                                // many posts were added. A page made only of duplicates keeps
                                // paging on.
                                if (posts.size() == 0) {
                                    endReached = true;
                                }
                            } else {
                                // A reset replaces the whole list with this page. offset has
                                // already been moved forward by 10 from its current value.
                                HomeUserPostAdapter.this.posts = new ArrayList<>(posts);
                            }

                            notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        AppHelper.logException("HomeUserPostAdapter", e);
                    }
                }

                // loading and the refresh spinner are cleared on every outcome, including a null
                // reply or a failed parse, so later scrolling can load again.
                loading = false;
                binding.binding.refreshLayout.setRefreshing(false);
            }
        }).execute();
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the create-post header and the trailing loading row.
        return posts.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position == 0) {
            // Create post
            viewType = 0;
        } else if (position == posts.size() + 1) {
            // Loading
            viewType = 2;
        } else {
            // Post
            viewType = 1;
        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            if (viewHolder.getItemViewType() == 0) {
                // Create post
                bindCreatePostHolder((CreatePostHolder) viewHolder);
            } else if (viewHolder.getItemViewType() == 1) {
                // Post
                bindPostHolder((PostHolder) viewHolder, position);
            } else if (viewHolder.getItemViewType() == 2) {
                // Loading
                LoadingViewHolder loadingHolder = (LoadingViewHolder) viewHolder;
                // Once endReached is set, the loading row stays in the list but its wrapper is
                // hidden.
                if (endReached) {
                    loadingHolder.loadingWrapper.setVisibility(View.GONE);
                } else {
                    loadingHolder.loadingWrapper.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            AppHelper.logException("HomeUserPostAdapter", e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // These view types match getItemViewType: 0 is create-post, 1 is a post, and any other
        // value is the loading row.
        if (i == 0) {
            // Create post
            View view = LayoutInflater.from(activity).inflate(R.layout.create_post_item, viewGroup, false);
            return new CreatePostHolder(view);
        } else if (i == 1) {
            // Post
            View view = LayoutInflater.from(activity).inflate(R.layout.news_feed_large_item_holder, viewGroup, false);
            return new PostHolder(view);
        } else {
            // Loading
            View view = LayoutInflater.from(activity).inflate(R.layout.loading_item, viewGroup, false);
            return new LoadingViewHolder(view);
        }
    }
}
