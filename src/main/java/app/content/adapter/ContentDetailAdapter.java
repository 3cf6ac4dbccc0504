/*
 * Feeds a RecyclerView with a content detail screen: one header row that describes the content, a
 * growing list of comment rows, and a trailing loading row. All rows live in commentItems as
 * JSONObjects tagged by "item_type" (0 header, 1 comment). The footer is the extra position that
 * getItemCount adds and that getItemViewType maps to type 2. The constructor puts the header
 * first, hooks a scroll listener that calls loadComments near the bottom, and starts two
 * background tasks; loadComments pages comments from the "contents" service through ZmqClient and
 * appends them. toggleFollow flips isFavourite and the follow button, then sends the follow or
 * unfollow to the "accounts" service. Each network call is a BackgroundJob run by AsyncTaskRunner:
 * load() sends the request and parses the reply, and deliver() applies the result to the adapter.
 */
package app.content.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageV3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import i.a.util.ImageUrls;
import i.a.loading.LoadingViewHolder;
import app.zmq.ZmqClient;
import app.proto.VideoSettings.ContentSettingsWrapper;
import app.proto.VideoSettings.ChannelFollowRequest;
import app.proto.VideoSettings.UserActionResponse;
import app.proto.ReplyProto.Comment;
import app.proto.ReplyProto;
import app.proto.ReplyProto.Content;
import app.proto.ReplyProto.ContentRequest;
import app.proto.ReplyProto.Document;
import app.proto.SettingsProto.Entry3;
import app.proto.SettingsProto.ComicDetail;
import app.proto.SettingsProto.EmptyMessage;
import app.proto.SettingsProto.Section2;
import app.proto.SettingsProto.Page;
import app.proto.SettingsProto.Kind;
import app.proto.SettingsProto.MovieDetail;
import app.proto.SettingsProto.NovelDetail;
import app.proto.SettingsProto.RelationAction;
import app.proto.SettingsProto.Config;
import app.proto.SettingsProto.Record;
import app.proto.SettingsProto.VideoDetail;
import i.a.task.AsyncTaskRunner;
import i.a.task.BackgroundJob;
import app.webbridge.ClickableSpanTouchListener;
import app.ui.ContentDetailFragment;
import app.helper.MathUtils;
import app.util.AppHelper;
import org.zeromq.ZMsg;

import net.jalvovan.MainActivity;
import net.jalvovan.MainApplication;
import net.jalvovan.R;
import net.jalvovan.custom.CustomLinearLayoutManager;

import org.json.JSONObject;

/**
 * Row position p below commentItems.size() reads commentItems.get(p); position commentItems.size()
 * is always the loading footer, so the adapter shows one row more than the list holds.
 */
public class ContentDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ContentDetailAdapter";

    public FragmentActivity activity;
    public ContentDetailFragment fragment;
    /**
     * Arguments of the fragment, read once here; loadComments reads "itemId" and "notificationId"
     * from them, and trackItem reads "itemId".
     */
    public Bundle args;
    public UUID uuid;
    /**
     * Index 0 is always the header object: item_type 0, an optional "data" holding the content
     * message and an optional "related_content" list. Every later index is a comment (item_type 1)
     * whose "comment" value is read as a JSON string and parsed again on each bind. addComment
     * inserts at index 1, so new comments appear directly under the header.
     */
    public List<JSONObject> commentItems;
    /**
     * Set once a page comes back with zero comments. It stops scroll loading, hides the footer
     * spinner and, when no comments were loaded, shows the empty text in the header.
     */
    public boolean isEnd;
    /**
     * True from the call of loadComments until its deliver step, so the scroll listener doesn't
     * send a second page request while one is pending.
     */
    public boolean isLoading;
    /**
     * Starts false and is only set true at the end of loadComments' deliver step, so scrolling
     * alone never starts the first page request.
     */
    public boolean canLoadMore;

    public List<Section2> subContents = null;
    public Entry3 channel;
    /**
     * Chooses the paging scheme in loadComments: HOT pages by nextOffset, RECENT by the timestamp
     * of the last loaded comment. bindInfo also uses it to pick the sort label.
     */
    public Comment.CommentSortType currentSort = Comment.CommentSortType.HOT;
    /**
     * -1 means no HOT page has been requested yet. loadComments turns it into 0 before the first
     * request, and deliver adds the page size 10 after each successful HOT page, giving offsets 0,
     * 10, 20 and so on.
     */
    public int nextOffset = -1;
    /**
     * Follow state shown by updateFollowButton; toggleFollow sets it before the server has
     * answered.
     */
    public boolean isFavourite = false;

    /**
     * Wires the adapter to the fragment's views and starts loading. The header object goes into
     * commentItems before the listener and tasks are set up, because loadComments and bindInfo
     * treat index 0 as the header.
     */
    public ContentDetailAdapter(FragmentActivity activity, ContentDetailFragment fragment, UUID uuid) {
        this.activity = activity;
        this.fragment = fragment;
        this.args = fragment.getArguments();
        this.uuid = uuid;
        this.commentItems = new ArrayList<>();

        // The follow button lives in the fragment's layout, not in a row, so its listener is set
        // once here rather than on each bind.
        fragment.binding.followChannelContainer.setOnClickListener(new FollowToggleListener(this));

        // The header row is added even when fragment.content is null. It then has no "data" key,
        // and bindInfo hides the status, view count and sub content parts.
        try {
            JSONObject contentObject = new JSONObject();
            contentObject.put("item_type", 0);
            if (fragment.content != null) {
                contentObject.put("data", fragment.content);
            }
            commentItems.add(contentObject);
        } catch (Exception ex) {
            AppHelper.logException(TAG, ex);
        }

        // Loads the next page when the last visible position passes commentItems.size() - 2. With
        // the header and 10 comments, size is 11 and the adapter shows 12 rows. The threshold 9 is
        // passed once row 10 (the last comment) or row 11 (the footer) becomes visible.
        fragment.binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                try {
                    // The cast expects a LinearLayoutManager or subclass on the fragment's list;
                    // any other manager throws, and the exception is only logged.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.binding.recyclerView.getLayoutManager();

                    if (layoutManager != null && layoutManager.findLastVisibleItemPosition() > commentItems.size() - 2) {
                        // Each guard has a role: isLoading blocks overlapping requests,
                        // canLoadMore blocks scroll loading until a loadComments call has
                        // finished, and isEnd stops paging after an empty page.
                        if (!isLoading && canLoadMore && !isEnd) {
                            loadComments();
                        }
                    }
                } catch (Exception ex) {
                    AppHelper.logException(TAG, ex);
                }
            }
        });

        // Both tasks start only after the follow listener, the header row and the scroll listener
        // are in place. Each task receives this adapter.
        new AsyncTaskRunner<>(new ContentDetailLoadTask(this)).execute();

        new AsyncTaskRunner<>(new ContentDetailTask(this)).execute();
    }

    /**
     * Follows or unfollows a channel. The local flag, analytics event, profile entry and button
     * are updated first, and the server request then runs as a BackgroundJob. Its deliver step
     * only shows the default error toast when no response was parsed, and it leaves isFavourite as
     * already set.
     */
    public void toggleFollow(Entry3 channel, RelationAction action) {
        ChannelFollowRequest.Builder channelFollowRequest = null;

        // One request object describes the channel for both follow and unfollow. followedAt is the
        // current time in whole seconds, for example 12,345 ms becomes 12.
        channelFollowRequest = ChannelFollowRequest.newBuilder();
        channelFollowRequest.setChannelId(channel.getId());
        channelFollowRequest.setUsername(channel.getUid());
        channelFollowRequest.setName(channel.getName());
        channelFollowRequest.setFollowedAt(System.currentTimeMillis() / 1000);
        channelFollowRequest.setAbout(channel.getDescription());

        // Any action other than FOLLOW takes the unfollow branch.
        if (action.equals(RelationAction.FOLLOW)) {
            AppHelper.logFirebaseEvent(activity, "follow_channel", MathUtils.bundleOf("channel_id", channel.getId(), "channel_name", channel.getName()));
            // The activity must be a MainActivity. The built follow record is added to the profile
            // here, and in the other branch it is passed to updateNotificationInProfile.
            this.isFavourite = true;

            ((MainActivity) activity).addNotificationToProfile(channelFollowRequest.build());
        } else {
            AppHelper.logFirebaseEvent(activity, "unfollow_channel", MathUtils.bundleOf("channel_id", channel.getId(), "channel_name", channel.getName()));
            this.isFavourite = false;

            ((MainActivity) activity).updateNotificationInProfile(channelFollowRequest.build());
        }

        // Refreshing the button here makes the change visible at once, before the server replies.
        updateFollowButton();

        new AsyncTaskRunner<>(new BackgroundJob() {
            @Override
            public Object load() {
                UserActionResponse result = null;

                try {
                    ZmqClient client;
                    AbstractMessageLite request;
                    ZMsg msgResponse;

                    // The server request is built from the action and the channel's uid only; the
                    // follow record built above is used just for the local profile.
                    request = AppHelper.buildUserToUserRequest(activity, action, channel.getUid());

                    // A new client is made for this request and closed in the finally block, so a
                    // failing send or parse still releases it.
                    client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
                    try {
                        msgResponse = new ZMsg();
                        msgResponse.add(request.toByteArray());
                        // A null reply leaves result null, which deliver reports with the error
                        // toast.
                        msgResponse = client.request("accounts", msgResponse);

                        if (msgResponse != null) {
                            // The reply's first frame is a ContentSettingsWrapper whose payload
                            // bytes hold the UserActionResponse. A parse failure is caught below
                            // and also leaves result null.
                            result = UserActionResponse.parseFrom(ContentSettingsWrapper.parseFrom(msgResponse.pop().getData()).getPayload());
                            msgResponse.destroy();
                        }
                    } finally {
                        client.close();
                    }

                    return result;
                } catch (Exception ex) {
                    AppHelper.logException(TAG, ex);
                }

                return result;
            }

            @Override
            public void deliver(Object result) {
                // Only a missing response is reported to the user; a response with any status is
                // accepted without a message.
                UserActionResponse follow = (UserActionResponse) result;

                try {
                        if (follow != null) {
                            follow.getStatus().ordinal();
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.default_error), Toast.LENGTH_SHORT).show();
                        }
                } catch (Exception ex) {
                    AppHelper.logException(TAG, ex);
                }
            }
        }).execute();
    }

    /**
     * Requests one page of 10 comments for the current item and appends them. isLoading is set on
     * the calling thread before the job starts, so the scroll listener sees it at once. deliver
     * clears it and sets canLoadMore whether or not the request succeeded.
     */
    public final void loadComments() {
        isLoading = true;

        new AsyncTaskRunner<>(new BackgroundJob() {
            @Override
            public Object load() {
                ReplyProto.EmptyMessage entries = null;

                try {
                    ZmqClient client;
                    AbstractMessageLite request;
                    ZMsg msgResponse;
                    // Empty strings stand for absent "itemId" and "notificationId" arguments.
                    // startAt stays -1 for HOT, which pages by offset instead.
                    String trackingId = "";
                    long startAt = -1;
                    String notificationId = "";
                    Comment.CommentNote.Builder commentNote = Comment.CommentNote.newBuilder();

                    Comment.CommentActionType action = Comment.CommentActionType.LIST_COMMENT;

                    if (args.containsKey("itemId")) {
                        trackingId = args.getString("itemId");
                    }

                    if (args.containsKey("notificationId")) {
                        notificationId = args.getString("notificationId");
                    }

                    // RECENT pages by time. The first request starts at the current time in
                    // seconds, and later ones start at the timestamp of the last comment in the
                    // list. For example, if the loaded comments end at timestamp 5000, the next
                    // request asks from 5000.
                    if (currentSort.equals(Comment.CommentSortType.RECENT)) {
                        startAt = System.currentTimeMillis() / 1000;

                        // A size above 1 means at least one comment follows the header, so the
                        // last index holds a comment with a "comment" string.
                        if (commentItems.size() > 1) {
                            try {
                                JSONObject lastItem = commentItems.get(commentItems.size() - 1);
                                JSONObject lastData = new JSONObject(lastItem.getString("comment"));

                                startAt = lastData.getLong("timestamp");
                            } catch (Exception ex) {
                                AppHelper.logException(TAG, ex);
                            }
                        }
                    } else if (currentSort.equals(Comment.CommentSortType.HOT)) {
                        // HOT pages by offset; -1 only appears before the first page and becomes 0
                        // here.
                        if (nextOffset == -1) {
                            nextOffset = 0;
                        }
                    }

                    try {
                        // The comment note needs the header's Document. If the header has no
                        // "data" or holds another type, the cast throws first, and the note is
                        // sent with the item id but no type.
                        commentNote.setText(trackingId);
                        Document document = (Document) commentItems.get(0).get("data");

                        commentNote.setType(document.getType());
                    } catch (Exception ex) {
                        AppHelper.logException(TAG, ex);
                    }

                    // The page size 10 passed here matches the 10 that deliver adds to nextOffset,
                    // so consecutive HOT pages line up.
                    request = AppHelper.buildCommentRequest(activity, action, currentSort, null, null, null, null, startAt, nextOffset, 10, null, null, null, notificationId, commentNote.build(), null);
                    client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
                    try {
                        msgResponse = new ZMsg();
                        msgResponse.add(request.toByteArray());
                        // Comments come from the "contents" service. The reply frame is a
                        // ContentRequest whose payload is the comment page.
                        msgResponse = client.request("contents", msgResponse);

                        if (msgResponse != null) {
                            ContentRequest commentResponse = ContentRequest.parseFrom(msgResponse.pop().getData());
                            entries = ReplyProto.EmptyMessage.parseFrom(commentResponse.getPayload());
                            msgResponse.destroy();
                        }
                    } finally {
                        client.close();
                    }

                    return entries;
                } catch (Exception ex) {
                    AppHelper.logException(TAG, ex);
                }

                return entries;
            }

            @Override
            public void deliver(Object result) {
                ReplyProto.EmptyMessage entries = (ReplyProto.EmptyMessage) result;

                try {
                    if (entries != null) {
                        // Status ordinal 0 applies the page, and ordinal 2 hands a violation to
                        // MainActivity. Other statuses change nothing, but they still end the
                        // loading state below.
                        switch (entries.getStatus().ordinal()) {
                            case 0:
                                // The offset advances only for HOT, because RECENT uses the last
                                // timestamp instead. For example, the first HOT page uses offset 0
                                // and the next uses 10.
                                if (currentSort.equals(Comment.CommentSortType.HOT)) {
                                    nextOffset += 10;
                                }

                                // The page also carries the banned flag, which is stored on the
                                // fragment.
                                fragment.banned = entries.getBanned();

                                // The pinned comment is inserted only when the list holds just the
                                // header, that is with the first page, so later pages don't insert
                                // it again. addComment places it at index 1, and the page's
                                // comments are appended after it.
                                if (entries.hasPinnedComment() && !entries.getPinnedComment().equals("") && commentItems.size() == 1) {
                                    addComment(entries.getPinnedComment());
                                }

                                // Each comment is stored as given under "comment"; bindComment
                                // reads it with getString and parses it as JSON on each bind.
                                for (int n = 0; n < entries.getItemCount(); n++) {
                                    try {
                                        JSONObject item = new JSONObject();
                                        item.put("item_type", 1);
                                        item.put("comment", entries.getItem(n));
                                        commentItems.add(item);
                                    } catch (Exception ex2) {
                                        AppHelper.logException(TAG, ex2);
                                    }
                                }

                                // An empty page marks the end; the footer then hides its spinner
                                // and the scroll listener stops paging.
                                if (entries.getItemCount() == 0) {
                                    isEnd = true;
                                }

                                entries.getPinnedComment();

                                // A full refresh is used because the pinned insert and the
                                // appended page can change any position after the header.
                                notifyDataSetChanged();
                                break;
                            case 2:
                                ((MainActivity) activity).handleViolation(2, null);
                                break;
                        }
                    }
                } catch (Exception ex) {
                    AppHelper.logException(TAG, ex);
                }

                // These run after any outcome, including a null result or an exception above, so a
                // failed request doesn't block later paging.
                isLoading = false;
                canLoadMore = true;
            }
        }).execute();
    }

    /**
     * Returns the stored item_type for list positions. The extra last position, and any item whose
     * type can't be read, become 2, the loading row.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            if (position < commentItems.size()) {
                return commentItems.get(position).getInt("item_type");
            }
        } catch (Exception ex) {
            AppHelper.logException(TAG, ex);
        }

        return 2;
    }

    /**
     * One more than the list size for the loading footer; with only the header the list shows 2
     * rows.
     */
    @Override
    public int getItemCount() {
        return commentItems.size() + 1;
    }

    /**
     * Tints the button background and swaps the label according to isFavourite; toggleFollow calls
     * it after changing the flag.
     */
    public void updateFollowButton() {
        if (isFavourite) {
            fragment.binding.followChannelContainer.getBackground().setColorFilter(Color.parseColor("#AEAEAE"), PorterDuff.Mode.SRC_ATOP);
            fragment.binding.followChannelLabel.setText(activity.getString(R.string.unfollow));
        } else {
            fragment.binding.followChannelContainer.getBackground().setColorFilter(Color.parseColor("#5B4492"), PorterDuff.Mode.SRC_ATOP);
            fragment.binding.followChannelLabel.setText(activity.getString(R.string.follow));
        }
    }

    /**
     * Puts a comment directly after the header at index 1, so it shows as the top comment whatever
     * the sort. loadComments uses it for the pinned comment.
     */
    public void addComment(String data) {
        try {
            JSONObject item = new JSONObject();
            item.put("item_type", 1);
            item.put("comment", data);
            commentItems.add(1, item);
            notifyDataSetChanged();
        } catch (Exception ex) {
            AppHelper.logException(TAG, ex);
        }
    }

    /**
     * Replaces the stored string of the first comment whose "id" matches the new data's "id";
     * other rows are untouched. With no match nothing changes, but the list is still refreshed. A
     * row whose JSON can't be parsed ends the search and skips the refresh.
     */
    public void updateComment(String data) {
        try {
            JSONObject objectData = new JSONObject(data);

            for (int n = 0; n < commentItems.size(); n++) {
                JSONObject item = commentItems.get(n);

                // The header at index 0 has item_type 0, so only comment rows are parsed.
                if (item.getInt("item_type") == 1) {
                    JSONObject itemData = new JSONObject(item.getString("comment"));

                    if (itemData.getString("id").equals(objectData.getString("id"))) {
                        item.put("comment", data);
                        break;
                    }
                }
            }

            notifyDataSetChanged();
        } catch (Exception ex) {
            AppHelper.logException(TAG, ex);
        }
    }

    /**
     * Applies a new pin: the matching comment takes the new data, and every other comment is
     * rewritten with "pinned" false. After the call only the given comment can show the pin icon.
     * For example, with A pinned and B not, updatePinned(B with pinned true) leaves A unpinned and
     * B pinned.
     */
    public void updatePinned(String data) {
        try {
            JSONObject objectData = new JSONObject(data);

            for (int n = 0; n < commentItems.size(); n++) {
                JSONObject item = commentItems.get(n);

                if (item.getInt("item_type") == 1) {
                    JSONObject itemData = new JSONObject(item.getString("comment"));

                    if (itemData.getString("id").equals(objectData.getString("id"))) {
                        item.put("comment", data);
                    } else {
                        itemData.put("pinned", false);
                        item.put("comment", itemData.toString());
                    }
                }
            }

            notifyDataSetChanged();
        } catch (Exception ex) {
            AppHelper.logException(TAG, ex);
        }
    }

    /**
     * Dispatches on the holder's view type. item is null only for the footer position, and the
     * footer branch never reads it.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        try {
            JSONObject item = null;

            if (pos < commentItems.size()) {
                item = commentItems.get(pos);
            }

            if (holder.getItemViewType() == 0) {
                bindInfo((InfoViewHolder) holder, item);
            } else if (holder.getItemViewType() == 1) {
                bindComment((CommentViewHolder) holder, item, pos);
            } else if (holder.getItemViewType() == 2) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;

                // The spinner hides once the last page has been seen; the footer row stays but
                // shows nothing.
                if (isEnd) {
                    loadingViewHolder.loadingWrapper.setVisibility(View.GONE);
                } else {
                    loadingViewHolder.loadingWrapper.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            AppHelper.logException(TAG, ex);
        }
    }

    /**
     * Types 0 and 1 get the header and comment layouts; any other type, including 2, gets the
     * loading row.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        if (type == 0) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.content_detail_info_holder, parent, false);

            return new InfoViewHolder(contentView);
        } else if (type == 1) {
            View comment = LayoutInflater.from(activity).inflate(R.layout.comment_item_holder, parent, false);
            return new CommentViewHolder(comment);
        }

        View loading = LayoutInflater.from(activity).inflate(R.layout.loading_item, parent, false);

        return new LoadingViewHolder(loading);
    }

    /**
     * Fills one comment row from its JSON. It needs "name", "timestamp", "uid", "creator_id",
     * "number_of_replies", "reaction" and "score"; a missing one throws, is logged, and leaves the
     * rest of the row as previously bound. fragment.content must be a Document, because the
     * ownership checks read it.
     */
    public final void bindComment(CommentViewHolder holder, JSONObject item, int pos) {
        // Side margins are 5% of the screen width on each side, set on every bind because the
        // holder may be reused.
        try {
            ((RecyclerView.LayoutParams) holder.root.getLayoutParams()).leftMargin = AppHelper.percentOfScreenWidth(5.0);
            ((RecyclerView.LayoutParams) holder.root.getLayoutParams()).rightMargin = AppHelper.percentOfScreenWidth(5.0);

            JSONObject data = new JSONObject(item.getString("comment"));

            data.toString();

            holder.name.setText(data.getString("name"));
            holder.timestamp.setText(AppHelper.formatTimeAgo(data.getLong("timestamp")));
            RequestBuilder imageRequest;

            // Without a "picture_url" a default avatar drawable is set, which also replaces an
            // image left from an earlier binding of this holder.
            if (data.has("picture_url")) {
                imageRequest = Glide.with(activity)
                        .load(ImageUrls.toImageUrl(data.getString("picture_url")))
                        .centerCrop();
                imageRequest.into(holder.avatar);
            } else {
                Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.user_default);
                holder.avatar.setImageDrawable(drawable);
            }

            // The owner badge shows when the comment's "uid" equals its "creator_id" value.
            if (data.getString("uid").equals(data.getString("creator_id"))) {
                holder.channelOwnerContainer.setVisibility(View.VISIBLE);
            } else {
                holder.channelOwnerContainer.setVisibility(View.GONE);
            }

            if (data.has("pinned") && data.getBoolean("pinned")) {
                holder.pin.setVisibility(View.VISIBLE);
            } else {
                holder.pin.setVisibility(View.GONE);
            }

            // The long-click handler depends on two checks. The first is whether the signed-in
            // user's uid equals the document's first entry id, the same id trackItem logs as
            // channel id. The second is whether the user wrote the comment. Both true, only the
            // first, and only the second each get a different listener; with neither, the listener
            // and background are cleared.
            Document document = (Document) fragment.content;
            Config userInfo = ((MainApplication) activity.getApplication()).userInfo;

            if (document.getFirst().getId().equals(userInfo.getUid()) && data.getString("uid").equals(userInfo.getUid())) {
                holder.root.setOnLongClickListener(new CommentLongClickListener2(this, data));
            } else if (document.getFirst().getId().equals(userInfo.getUid())) {
                holder.root.setOnLongClickListener(new CommentLongClickListener(this, data));
            } else if (data.getString("uid").equals(userInfo.getUid())) {
                holder.root.setOnLongClickListener(new CommentLongClickListener3(this, data));
            } else {
                holder.root.setOnLongClickListener(null);
                holder.root.setBackground(null);
            }

            // The body is built from the whole comment JSON by linkifyUrls, and the touch listener
            // below works on that same Spannable.
            Spannable spannableString = AppHelper.linkifyUrls(activity, data);

            holder.body.setText(spannableString);

            // Enable url being clickable
            holder.body.setOnTouchListener(new ClickableSpanTouchListener(spannableString));

            holder.bodyContainer.setOnLongClickListener(new LongClickListener(holder));

            // An "image" key takes precedence over "sticker", and a sticker shows its "thumb" url.
            // Both are shown at 150dp and get different click listeners; with neither key the
            // image view is hidden.
            if (data.has("image")) {
                holder.image.setVisibility(View.VISIBLE);

                String imageUrl = data.getString("image");

                imageRequest = Glide.with(activity)
                        .load(ImageUrls.toImageUrl(imageUrl))
                        .override(AppHelper.dpToPx(150));
                imageRequest.into(holder.image);

                holder.image.setOnClickListener(new ImageClickListener(this, imageUrl));
            } else if (data.has("sticker")) {
                holder.image.setVisibility(View.VISIBLE);

                JSONObject sticker = data.getJSONObject("sticker");
                String imageUrl = sticker.getString("thumb");

                imageRequest = Glide.with(activity)
                        .load(ImageUrls.toImageUrl(imageUrl))
                        .override(AppHelper.dpToPx(150));
                imageRequest.into(holder.image);

                holder.image.setOnClickListener(new ImageOpenListener(this, imageUrl));
            } else {
                holder.image.setVisibility(View.GONE);
            }

            // The reply text uses the singular string for 0 and 1 and the plural one from 2 up.
            // For example, 0 gives "0 " plus num_reply, and 3 gives "3 " plus nums_reply.
            int numReplies = data.getInt("number_of_replies");

            // Both reply actions get the raw row object and the document, not the parsed data.
            holder.reply.setOnClickListener(new CommentClickListener(this, item, document));

            if (numReplies < 2) {
                holder.replyMore.setText(numReplies + " " + activity.getString(R.string.num_reply));
            } else {
                holder.replyMore.setText(numReplies + " " + activity.getString(R.string.nums_reply));
            }

            holder.replyMore.setOnClickListener(new CommentDetailClickListener(this, item, document));

            // The three reaction checks are independent. "likes" tints the like icon and the
            // score, "dislikes" tints the dislike icon and the score, and "none" turns the score
            // grey. Each icon falls back to its default drawable otherwise.
            if (data.getString("reaction").equals("likes")) {
                Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.ic_liked);
                holder.like.setImageDrawable(drawable);
                holder.like.setColorFilter(Color.parseColor("#5B4492"));
                holder.score.setTextColor(Color.parseColor("#5B4492"));
            } else {
                Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.ic_like);
                holder.like.setImageDrawable(drawable);
                holder.like.setColorFilter(Color.parseColor("#0F4C81"));
            }

            // The like and dislike listeners get the row object and the position it had at bind
            // time.
            holder.like.setOnClickListener(new LikeClickListener(this, item, pos));

            if (data.getString("reaction").equals("dislikes")) {
                Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.ic_disliked);
                holder.dislike.setImageDrawable(drawable);
                holder.dislike.setColorFilter(Color.parseColor("#D4461A"));
                holder.score.setTextColor(Color.parseColor("#D4461A"));
            } else {
                Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.ic_dislike);
                holder.dislike.setImageDrawable(drawable);
                holder.dislike.setColorFilter(Color.parseColor("#0F4C81"));
            }

            holder.dislike.setOnClickListener(new DislikeClickListener(this, item, pos));

            if (data.getString("reaction").equals("none")) {
                holder.score.setTextColor(Color.parseColor("#5C5C5C"));
            }

            // The integer "score" is shown through AppHelper.formatCount.
            holder.score.setText(AppHelper.formatCount(data.getInt("score")));
        } catch (Exception ex) {
            AppHelper.logException(TAG, ex);
        }
    }

    /**
     * Fills the header row from item. Without "data" it only hides the status, view count and sub
     * content parts. With data it extracts title, description, thumbnail, kind and a current entry
     * from whichever message type is stored, and adjusts the layout by kind. It then sets up
     * translations, related content, click targets and the comment sort control. Any exception is
     * logged and leaves the rest of the header as previously bound.
     */
    public final void bindInfo(InfoViewHolder holder, JSONObject item) {
        // Every block of the header gets the same 5% side margins as the comment rows.
        try {
            ((LinearLayout.LayoutParams) holder.title.getLayoutParams()).leftMargin = AppHelper.percentOfScreenWidth(5.0);
            ((LinearLayout.LayoutParams) holder.title.getLayoutParams()).rightMargin = AppHelper.percentOfScreenWidth(5.0);

            ((LinearLayout.LayoutParams) holder.description.getLayoutParams()).leftMargin = AppHelper.percentOfScreenWidth(5.0);
            ((LinearLayout.LayoutParams) holder.description.getLayoutParams()).rightMargin = AppHelper.percentOfScreenWidth(5.0);

            ((LinearLayout.LayoutParams) holder.airDateContainer.getLayoutParams()).leftMargin = AppHelper.percentOfScreenWidth(5.0);
            ((LinearLayout.LayoutParams) holder.airDateContainer.getLayoutParams()).rightMargin = AppHelper.percentOfScreenWidth(5.0);

            ((LinearLayout.LayoutParams) holder.statusContainer.getLayoutParams()).leftMargin = AppHelper.percentOfScreenWidth(5.0);
            ((LinearLayout.LayoutParams) holder.statusContainer.getLayoutParams()).rightMargin = AppHelper.percentOfScreenWidth(5.0);

            ((LinearLayout.LayoutParams) holder.viewCountContainer.getLayoutParams()).leftMargin = AppHelper.percentOfScreenWidth(5.0);
            ((LinearLayout.LayoutParams) holder.viewCountContainer.getLayoutParams()).rightMargin = AppHelper.percentOfScreenWidth(5.0);

            ((LinearLayout.LayoutParams) holder.translationContainer.getLayoutParams()).leftMargin = AppHelper.percentOfScreenWidth(5.0);
            ((LinearLayout.LayoutParams) holder.translationContainer.getLayoutParams()).rightMargin = AppHelper.percentOfScreenWidth(5.0);

            ((LinearLayout.LayoutParams) holder.currentSubContentContainer.getLayoutParams()).leftMargin = AppHelper.percentOfScreenWidth(5.0);
            ((LinearLayout.LayoutParams) holder.currentSubContentContainer.getLayoutParams()).rightMargin = AppHelper.percentOfScreenWidth(5.0);

            ((LinearLayout.LayoutParams) holder.allSubContentContainer.getLayoutParams()).leftMargin = AppHelper.percentOfScreenWidth(5.0);
            ((LinearLayout.LayoutParams) holder.allSubContentContainer.getLayoutParams()).rightMargin = AppHelper.percentOfScreenWidth(5.0);

            ((LinearLayout.LayoutParams) holder.relatedContainer.getLayoutParams()).leftMargin = AppHelper.percentOfScreenWidth(5.0);
            ((LinearLayout.LayoutParams) holder.relatedContainer.getLayoutParams()).rightMargin = AppHelper.percentOfScreenWidth(5.0);

            ((LinearLayout.LayoutParams) holder.commentLabel.getLayoutParams()).leftMargin = AppHelper.percentOfScreenWidth(5.0);
            ((LinearLayout.LayoutParams) holder.commentLabel.getLayoutParams()).rightMargin = AppHelper.percentOfScreenWidth(5.0);

            ((LinearLayout.LayoutParams) holder.commentSortContainer.getLayoutParams()).leftMargin = AppHelper.percentOfScreenWidth(5.0);
            ((LinearLayout.LayoutParams) holder.commentSortContainer.getLayoutParams()).rightMargin = AppHelper.percentOfScreenWidth(5.0);

            // Status, view count and both sub content parts start visible and may be hidden again
            // below, by kind or by entry.
            if (item.has("data")) {
                holder.statusContainer.setVisibility(View.VISIBLE);
                holder.viewCountContainer.setVisibility(View.VISIBLE);

                holder.currentSubContentContainer.setVisibility(View.VISIBLE);
                holder.allSubContentContainer.setVisibility(View.VISIBLE);

                // The stored content can be a Content, Page, Section2 or EmptyMessage, and
                // anything else is treated as a Document. Each branch fills the same locals, and a
                // type without a field keeps that local's empty default.
                Serializable data = (Serializable) item.get("data");
                List videos = null;

                // Related content is optional and read as an untyped list for
                // RelatedContentAdapter.
                if (item.has("related_content")) {
                    videos = (List) item.get("related_content");
                }

                String title = "";
                String description = "";
                String thumb = "";
                String id = "";
                String name = "";
                boolean adultOnly = false;
                Kind type = null, itemType = null;
                String status = "";
                GeneratedMessageV3 entry = null;
                List<Section2> translations = null;
                boolean hasVideo = false;
                String airDate = "";
                int numView = 0;

                // Content and Page carry a header for the title block and a left entry that
                // becomes the current sub content.
                if (data instanceof Content) {
                    Content progressItem = (Content) data;

                    title = progressItem.getContent().getHeader().getTitle();
                    description = progressItem.getContent().getHeader().getDescription();
                    thumb = progressItem.getContent().getHeader().getImagePath();
                    type = progressItem.getContent().getHeader().getKind();

                    entry = progressItem.getContent().getLeft();

                    id = progressItem.getContent().getLeft().getId();
                    name = progressItem.getContent().getLeft().getTitle();
                    itemType = progressItem.getContent().getLeft().getKind();
                    adultOnly = progressItem.getContent().getLeft().getAdultOnly();
                } else if (data instanceof Page) {
                    Page progress = (Page) data;

                    title = progress.getHeader().getTitle();
                    description = progress.getHeader().getDescription();
                    thumb = progress.getHeader().getImagePath();
                    type = progress.getHeader().getKind();

                    entry = progress.getLeft();

                    id = progress.getLeft().getId();
                    name = progress.getLeft().getTitle();
                    itemType = progress.getLeft().getKind();
                    adultOnly = progress.getLeft().getAdultOnly();
                } else if (data instanceof Section2) {
                    Section2 section = (Section2) data;

                    title = section.getTitle();
                    description = section.getDescription();
                    thumb = section.getImagePath();
                    type = section.getKind();
                } else if (data instanceof EmptyMessage) {
                    EmptyMessage contentEntry = (EmptyMessage) data;

                    title = contentEntry.getTitle();
                    description = contentEntry.getDescription();
                    thumb = contentEntry.getSummary();
                    type = contentEntry.getKind();
                } else {
                    // The Document's content is decoded by AppHelper.parseContentPayload according
                    // to its type. Only this path sets the view count; the other types show 0.
                    Document document = (Document) data;
                    Serializable main = AppHelper.parseContentPayload(document.getType(), document.getContent());
                    Section2 section = null;

                    type = document.getType();

                    if (main instanceof MovieDetail) {
                        MovieDetail movie = (MovieDetail) main;

                        title = movie.getTitle();
                        description = movie.getDescription();

                        // "!@#$%" marks a missing air date
                        if (movie.getAirDate().equals("")) {
                            airDate = "!@#$%";
                        } else {
                            airDate = movie.getAirDate();
                        }

                        // Movies have a boolean completion flag, while comics and novels below map
                        // status strings instead.
                        if (movie.getCompleted()) {
                            status = activity.getString(R.string.status_completed);
                        } else {
                            status = activity.getString(R.string.status_ongoing);
                        }

                        thumb = movie.getThumbnail();

                        translations = movie.getTranslationsList();

                        // The current entry is the first episode marked active. If none is active,
                        // id and name stay empty and entry stays null, so the row is hidden.
                        for (int n = 0; n < movie.getEpisodesList().size(); n++) {
                            section = movie.getEpisodesList().get(n);

                            if (section.getActive()) {
                                id = section.getId();
                                name = section.getTitle();
                                itemType = section.getKind();
                                adultOnly = section.getAdultOnly();
                                entry = section;

                                break;
                            }
                        }
                    } else if (main instanceof ComicDetail) {
                        ComicDetail comic = (ComicDetail) main;

                        title = comic.getTitle();
                        description = comic.getDescription();

                        // Only "ongoing", "completed" and "dropped" are mapped. Any other value
                        // leaves status empty, so the row shows the status label followed by
                        // nothing.
                        if (comic.getStatus().equals("ongoing")) {
                            status = activity.getString(R.string.status_ongoing);
                        } else if (comic.getStatus().equals("completed")) {
                            status = activity.getString(R.string.status_completed);
                        } else if (comic.getStatus().equals("dropped")) {
                            status = activity.getString(R.string.status_dropped);
                        }

                        thumb = comic.getThumbnail();

                        translations = comic.getTranslationsList();

                        // As with movie episodes, the first active chapter becomes the current
                        // entry.
                        for (int n = 0; n < comic.getChaptersList().size(); n++) {
                            section = comic.getChaptersList().get(n);

                            if (section.getActive()) {
                                id = section.getId();
                                name = section.getTitle();
                                itemType = section.getKind();
                                adultOnly = section.getAdultOnly();
                                entry = section;

                                break;
                            }
                        }
                    } else if (main instanceof NovelDetail) {
                        NovelDetail novel = (NovelDetail) main;

                        title = novel.getTitle();
                        description = novel.getDescription();

                        if (novel.getStatus().equals("ongoing")) {
                            status = activity.getString(R.string.status_ongoing);
                        } else if (novel.getStatus().equals("completed")) {
                            status = activity.getString(R.string.status_completed);
                        } else if (novel.getStatus().equals("dropped")) {
                            status = activity.getString(R.string.status_dropped);
                        }

                        thumb = novel.getThumbnail();

                        translations = novel.getTranslationsList();

                        for (int n = 0; n < novel.getChaptersList().size(); n++) {
                            section = novel.getChaptersList().get(n);

                            if (section.getActive()) {
                                id = section.getId();
                                name = section.getTitle();
                                itemType = section.getKind();
                                adultOnly = section.getAdultOnly();
                                entry = section;

                                break;
                            }
                        }
                    } else if (main instanceof VideoDetail) {
                        // A video is its own current item: id and title come from the video itself
                        // with kind VIDEO. entry stays null, so the current sub content row is
                        // hidden.
                        VideoDetail video = (VideoDetail) main;

                        title = video.getTitle();
                        description = video.getDescription();
                        thumb = video.getThumbnail();
                        // hasVideo reaches the click listeners below only as its negation.
                        hasVideo = video.hasVideo();

                        id = video.getId();
                        name = video.getTitle();
                        itemType = Kind.VIDEO;
                        adultOnly = video.getAdultOnly();
                    } else if (main instanceof Record) {
                        // A post has no title, and its body text becomes the description.
                        Record post = (Record) main;

                        description = post.getBody().getText();
                        thumb = post.getThumbnail();
                    }

                    numView = document.getViews();
                }

                // The kind decides the layout. VIDEO hides the sub content rows and shows a play
                // icon. MOVIE shows the air date, replacing the missing-date marker with fixed
                // text. COMICSTRIP and NOVEL share one label, and USERPOST hides the title and
                // every info row. A null kind throws here and skips the rest of the header.
                if (type.equals(Kind.VIDEO)) {
                    holder.currentSubContentContainer.setVisibility(View.GONE);
                    holder.allSubContentLabel.setText(activity.getString(R.string.watch_video));
                    holder.allSubContentContainer.setVisibility(View.GONE);
                    holder.playIcon.setVisibility(View.VISIBLE);
                } else if (type.equals(Kind.MOVIE)) {
                    holder.allSubContentLabel.setText(activity.getString(R.string.subcontent_movie));
                    holder.airDateContainer.setVisibility(View.VISIBLE);
                    // Html.fromHtml renders the air date label in bold, followed by the date or by
                    // the fixed text.
                    holder.airDate.setText(Html.fromHtml("<b>" + activity.getString(R.string.air_date) + ":</b> " + (airDate.equals("!@#$%") ? "Chưa có " : airDate)));
                } else if (type.equals(Kind.COMICSTRIP)) {
                    holder.allSubContentLabel.setText(activity.getString(R.string.subcontent_comic));
                } else if (type.equals(Kind.NOVEL)) {
                    holder.allSubContentLabel.setText(activity.getString(R.string.subcontent_comic));
                } else if (type.equals(Kind.USERPOST)) {
                    holder.title.setVisibility(View.GONE);
                    holder.statusContainer.setVisibility(View.GONE);
                    holder.viewCountContainer.setVisibility(View.GONE);
                    holder.currentSubContentContainer.setVisibility(View.GONE);
                    holder.allSubContentContainer.setVisibility(View.GONE);
                }

                holder.title.setText(title);
                holder.description.setText(Html.fromHtml(description));

                holder.status.setText(activity.getString(R.string.status) + ": " + status);
                holder.viewCount.setText(activity.getString(R.string.views) + ": " + numView);

                // Integer.MIN_VALUE is the value Glide uses for Target.SIZE_ORIGINAL, so the
                // thumbnail loads at its original size.
                RequestBuilder imageRequest = Glide.with(activity).load(ImageUrls.toImageUrl(thumb)).override(Integer.MIN_VALUE);

                imageRequest.into(holder.thumb);

                // An existing adapter gets the new items instead of being replaced, so rebinding
                // the header doesn't rebuild the horizontal list.
                if (translations != null && translations.size() > 0) {
                    holder.translationContainer.setVisibility(View.VISIBLE);

                    if (holder.translationRecycler.getAdapter() != null) {
                        RelatedContentAdapter translationAdapter = ((RelatedContentAdapter) holder.translationRecycler.getAdapter());

                        translationAdapter.setItems(translations);
                    } else {
                        holder.translationRecycler.setNestedScrollingEnabled(false);
                        holder.translationRecycler.setLayoutManager(new CustomLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                        holder.translationRecycler.setAdapter(new RelatedContentAdapter(activity, translations));
                    }
                } else {
                    holder.translationContainer.setVisibility(View.GONE);
                }

                // queryJson describes the current entry for the click listeners. item_type is left
                // out when no kind was found, and id and title are empty strings when no entry was
                // chosen.
                JSONObject queryJson = new JSONObject();

                queryJson.put("item_id", id);
                queryJson.put("item_title", name);

                if (itemType != null) {
                    queryJson.put("item_type", itemType.name());
                }

                queryJson.put("adult_only", adultOnly);

                // The current entry row shows the latest label plus the entry's title. It is
                // visible only when the entry's id is nonempty; with no entry it is hidden and
                // gets no listener.
                if (entry != null) {
                    if (entry instanceof EmptyMessage) {
                        EmptyMessage contentEntry = (EmptyMessage) entry;

                        if (contentEntry.getId().equals("")) {
                            holder.currentSubContentContainer.setVisibility(View.GONE);
                        } else {
                            holder.currentSubContentContainer.setVisibility(View.VISIBLE);
                        }

                        holder.currentSubContent.setText(activity.getString(R.string.latest) + ": " + contentEntry.getTitle());
                    } else if (entry instanceof Section2) {
                        Section2 section = (Section2) entry;

                        if (section.getId().equals("")) {
                            holder.currentSubContentContainer.setVisibility(View.GONE);
                        } else {
                            holder.currentSubContentContainer.setVisibility(View.VISIBLE);
                        }

                        holder.currentSubContent.setText(activity.getString(R.string.latest) + ": " + section.getTitle());
                    }

                    // Later visibility settings in this method can override the kind-based hiding
                    // above: a Content or Page entry with an id shows this row even for a VIDEO
                    // kind.
                    holder.currentSubContentContainer.setOnClickListener(new ContentItemClickListener5(this, queryJson));
                } else {
                    holder.currentSubContentContainer.setVisibility(View.GONE);
                }

                // The all-sub-content row and the thumbnail both open through the kind and
                // queryJson, with !hasVideo and true as their flags.
                holder.allSubContentContainer.setOnClickListener(new ContentItemClickListener3(this, type, !hasVideo, true, queryJson, title));
                holder.thumbContainer.setOnClickListener(new VideoClickListener(this, type, !hasVideo, true, queryJson));

                // The empty text shows only after paging has ended with no comments at all.
                if (isEnd && commentItems.size() == 1) {
                    holder.noCommentText.setVisibility(View.VISIBLE);
                } else {
                    holder.noCommentText.setVisibility(View.GONE);
                }

                if (videos != null && videos.size() > 0) {
                    holder.relatedContainer.setVisibility(View.VISIBLE);

                    if (holder.relatedRecycler.getAdapter() != null) {
                        RelatedContentAdapter videoWatchAdapter = ((RelatedContentAdapter) holder.relatedRecycler.getAdapter());

                        videoWatchAdapter.setItems(videos);
                    } else {
                        holder.relatedRecycler.setNestedScrollingEnabled(false);
                        holder.relatedRecycler.setLayoutManager(new CustomLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                        holder.relatedRecycler.setAdapter(new RelatedContentAdapter(activity, videos));
                    }
                } else {
                    holder.relatedContainer.setVisibility(View.GONE);
                }

                // Any sort other than HOT shows the newest label.
                if (currentSort.equals(Comment.CommentSortType.HOT)) {
                    holder.commentSortText.setText(activity.getString(R.string.most_relevant));
                } else {
                    holder.commentSortText.setText(activity.getString(R.string.newest));
                }

                holder.commentSortContainer.setOnClickListener(new CommentFilterClickListener(this));
            } else {
                // Without data the header keeps only its title, description and other static
                // parts.
                holder.statusContainer.setVisibility(View.GONE);
                holder.viewCountContainer.setVisibility(View.GONE);

                holder.currentSubContentContainer.setVisibility(View.GONE);
                holder.allSubContentContainer.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            AppHelper.logException(TAG, ex);
        }
    }

    /**
     * Holds the header row's views, looked up once by id from content_detail_info_holder; the root
     * view must be a ViewGroup.
     */
    public static class InfoViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup root;
        public TextView title;
        public TextView description;
        public LinearLayout airDateContainer;
        public TextView airDate;
        public LinearLayout statusContainer;
        public TextView status;
        public LinearLayout viewCountContainer;
        public TextView viewCount;
        public LinearLayout translationContainer;
        public RecyclerView translationRecycler;
        public LinearLayout currentSubContentContainer;
        public TextView currentSubContent;
        public LinearLayout allSubContentContainer;
        public TextView allSubContentLabel;
        public ImageView thumb;
        public LinearLayout relatedContainer;
        public RecyclerView relatedRecycler;
        public FrameLayout bannerContainer;
        public TextView commentLabel;
        public TextView noCommentText;
        public LinearLayout commentSortContainer;
        public TextView commentSortText;
        public ImageView playIcon;
        public FrameLayout thumbContainer;

        public InfoViewHolder(View view) {
            super(view);

            root = (ViewGroup) view;
            title = (TextView) view.findViewById(R.id.content_detail_info_content_title);
            description = (TextView) view.findViewById(R.id.content_detail_info_content_description);
            airDateContainer = (LinearLayout) view.findViewById(R.id.content_detail_info_air_date_container);
            ImageView airDateDrawable = (ImageView) view.findViewById(R.id.content_detail_info_air_date_icon);
            airDate = (TextView) view.findViewById(R.id.content_detail_info_air_date);
            statusContainer = (LinearLayout) view.findViewById(R.id.content_detail_info_status_container);
            ImageView statusDrawable = (ImageView) view.findViewById(R.id.content_detail_info_status_icon);
            status = (TextView) view.findViewById(R.id.content_detail_info_status);
            viewCountContainer = (LinearLayout) view.findViewById(R.id.content_detail_info_num_view_container);
            ImageView numViewDrawable = (ImageView) view.findViewById(R.id.content_detail_info_num_view_icon);
            viewCount = (TextView) view.findViewById(R.id.content_detail_info_num_view);
            translationContainer = (LinearLayout) view.findViewById(R.id.content_detail_info_translation_container);
            translationRecycler = (RecyclerView) view.findViewById(R.id.content_detail_info_translation_recycler_view);
            currentSubContentContainer = (LinearLayout) view.findViewById(R.id.content_detail_info_current_sub_content_container);
            currentSubContent = (TextView) view.findViewById(R.id.content_detail_info_current_sub_content);
            allSubContentContainer = (LinearLayout) view.findViewById(R.id.content_detail_info_all_sub_content_container);
            ImageView allSubContentIcon = (ImageView) view.findViewById(R.id.content_detail_info_all_sub_content_icon);
            allSubContentLabel = (TextView) view.findViewById(R.id.content_detail_info_all_sub_content_label);
            thumb = (ImageView) view.findViewById(R.id.content_detail_info_thumb);
            relatedContainer = (LinearLayout) view.findViewById(R.id.content_detail_info_related_content_container);
            relatedRecycler = (RecyclerView) view.findViewById(R.id.content_detail_info_related_content_recycler_view);
            bannerContainer = (FrameLayout) view.findViewById(R.id.content_detail_info_banner_container);
            commentLabel = (TextView) view.findViewById(R.id.content_detail_info_comment_label);
            noCommentText = (TextView) view.findViewById(R.id.content_detail_info_no_comment_text);
            commentSortContainer = (LinearLayout) view.findViewById(R.id.content_detail_info_comment_sort_container);
            commentSortText = (TextView) view.findViewById(R.id.content_detail_info_comment_sort_text);
            playIcon = (ImageView) view.findViewById(R.id.content_detail_info_play_icon);
            thumbContainer = (FrameLayout) view.findViewById(R.id.content_detail_info_thumb_container);
        }
    }

    /**
     * Holds the comment row's views from comment_item_holder. The root must be a LinearLayout, and
     * bindComment edits its RecyclerView.LayoutParams for the side margins.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout root;
        public ImageView avatar;
        public TextView name;
        public TextView timestamp;
        public LinearLayout bodyContainer;
        public TextView body;
        public ImageView image;
        public TextView reply;
        public TextView replyMore;
        public ImageView like;
        public ImageView dislike;
        public TextView score;
        public LinearLayout channelOwnerContainer;
        public ImageView pin;

        public CommentViewHolder(View view) {
            super(view);

            root = (LinearLayout) view;
            avatar = (ImageView) view.findViewById(R.id.avatar);
            name = (TextView) view.findViewById(R.id.name);
            timestamp = (TextView) view.findViewById(R.id.timestamp);
            bodyContainer = (LinearLayout) view.findViewById(R.id.body_container);
            body = (TextView) view.findViewById(R.id.body);
            TextView bodyMore = (TextView) view.findViewById(R.id.body_more);
            image = (ImageView) view.findViewById(R.id.image);
            reply = (TextView) view.findViewById(R.id.reply);
            replyMore = (TextView) view.findViewById(R.id.comment_reply_more);
            ImageView editIcon = (ImageView) view.findViewById(R.id.edit_icon);
            androidx.cardview.widget.CardView dot = (CardView) view.findViewById(R.id.dot);
            like = (ImageView) view.findViewById(R.id.like);
            dislike = (ImageView) view.findViewById(R.id.dislike);
            score = (TextView) view.findViewById(R.id.score);
            channelOwnerContainer = (LinearLayout) view.findViewById(R.id.channel_owner_container);
            pin = (ImageView) view.findViewById(R.id.pin);
        }
    }

    /**
     * Logs a channel click for a document. Channel id and name come from its first entry, and a
     * title from the decoded movie, comic, novel or video payload, left empty for other types. The
     * parent item id comes from the adapter's "itemId" argument, empty when absent. The method is
     * static, so callers pass the adapter whose args and activity it uses.
     */
    public static void trackItem(ContentDetailAdapter adapter, Document item) {
        try {
            Object main = AppHelper.parseContentPayload(item.getType(), item.getContent());
            String channelId = item.getFirst().getId();
            String channelName = item.getFirst().getName();

            String webTitle = "";

            if (main instanceof MovieDetail) {
                MovieDetail movie = (MovieDetail) main;

                webTitle = movie.getTitle();
            } else if (main instanceof ComicDetail) {
                ComicDetail comic = (ComicDetail) main;

                webTitle = comic.getTitle();
            } else if (main instanceof NovelDetail) {
                NovelDetail novel = (NovelDetail) main;

                webTitle = novel.getTitle();
            } else if (main instanceof VideoDetail) {
                VideoDetail video = (VideoDetail) main;

                webTitle = video.getTitle();
            }

            String parentItemId = "";

            if (adapter.args.containsKey("itemId")) {
                parentItemId = adapter.args.getString("itemId");
            }

            AppHelper.logChannelClick(adapter.activity, item.getType(), channelId, channelName, parentItemId, webTitle);
        } catch (Exception ex) {
            AppHelper.logException(TAG, ex);
        }
    }
}
