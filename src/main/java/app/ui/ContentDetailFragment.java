/*
 * Shows one content item's detail screen: a header with the channel's avatar, name and age, a
 * comment list run by ContentDetailAdapter, a bottom bar for follow, share, report and comment
 * input, and optional banner ads. The static factories flatten the item into a JSON string under
 * the "data" argument, next to "itemId" and "showCommentInput". onViewCreated rebuilds a Section2
 * or Page from that JSON into content, bindContent fills the header from it, and then the adapter
 * and click listeners are attached. postComment and postEditedComment send a comment request to
 * the "contents" endpoint through ZmqClient and hand the reply to the adapter. The public list
 * methods work on the adapter's commentItems, and they need binding, which onCreateView sets.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.SingleFieldBuilderV3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

import app.content.adapter.ContentDetailAdapter;
import app.ads.BannerAd;
import app.binding.BackContinueBinding;
import app.binding.BottomBarBinding;
import app.binding.ContentDetailBinding;
import i.a.util.ImageUrls;
import app.proto.ReplyProto.Comment;
import app.proto.ReplyProto;
import app.proto.ReplyProto.Content;
import app.proto.ReplyProto.ContentRequest;
import app.proto.ReplyProto.Document;
import app.proto.SettingsProto.MovieDetail;
import app.proto.SettingsProto.VideoDetail;
import app.proto.SettingsProto.EmptyMessage;
import app.proto.SettingsProto.Entry3;
import app.proto.SettingsProto.Kind;
import app.proto.SettingsProto.Page;
import app.proto.SettingsProto.NovelDetail;
import app.proto.SettingsProto.ComicDetail;
import app.proto.SettingsProto.Record;
import app.proto.SettingsProto.Section2;
import app.proto.SettingsProto.ToggleState;
import i.a.task.AsyncTaskRunner;
import i.a.task.BackgroundJob;
import app.util.AppHelper;
import app.zmq.ZmqClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import org.zeromq.ZMsg;

import net.jalvovan.MainApplication;
import net.jalvovan.R;

import org.json.JSONObject;

/**
 * Holds its state in public fields so the listener classes and the adapter it creates can read and
 * change them directly.
 */
public class ContentDetailFragment extends Fragment {

    public static final int NO_VALUE = 0;
    /**
     * Assigned only in onCreateView, so any method that touches binding before the view exists
     * fails with a NullPointerException.
     */
    public ContentDetailBinding binding;
    /**
     * Holds a Content, Page, Section2, EmptyMessage or Document. bindContent picks its branch from
     * the runtime type and casts anything else to Document.
     */
    public Serializable content;
    /**
     * bindContent resets this to "" and then fills it in, and the share link is built from it.
     */
    public String title = "";
    public JSONObject extras;
    /**
     * banned becomes true when a comment reply has status ordinal 3 and is passed to the comment
     * input as "isBanned". followed only changes the bottom bar when content is a Document.
     */
    public boolean banned, followed;
    /**
     * Built by bindContent from itemType, title and the "itemId" argument; it stays "" when
     * itemType is null.
     */
    public String link = "";
    /**
     * A new value is drawn on every onViewCreated and handed to the adapter that is created there.
     */
    public UUID sessionId;
    /**
     * Set by bindContent and sent as the note type of every comment request; when it is null the
     * comment input is hidden.
     */
    public Kind itemType;

    public ContentDetailFragment() {
    }

    /**
     * Puts no "data" argument in the bundle, so onViewCreated leaves content as it is and
     * "showCommentInput" falls back to false. The notificationId is read back by both comment
     * posting paths.
     */
    public static ContentDetailFragment newInstanceForNotification(String id, String notificationId) {
        Bundle args = new Bundle();
        args.putString("itemId", id);
        args.putString("notificationId", notificationId);
        ContentDetailFragment fragment = new ContentDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes the item's fields as JSON under keys that onViewCreated reads back. A null item
     * stores only the id and the flag. Any exception drops the whole "data" entry, and the
     * fragment is still returned.
     */
    public static ContentDetailFragment newInstanceFromItem(String itemId, Section2 item, boolean showCommentInput) {
        Bundle args = new Bundle();
        args.putString("itemId", itemId);
        if (item != null) {
            try {
                JSONObject data = new JSONObject();
                data.put("item_id", itemId);
                data.put("item_title", item.getTitle());
                data.put("item_description", item.getDescription());
                data.put("item_thumb", item.getImagePath());
                Entry3 channelInfo = item.getOwner();
                data.put("channel_uid", channelInfo.getUid());
                data.put("channel_username", channelInfo.getUsername());
                data.put("channel_full_name", channelInfo.getName());
                data.put("channel_profile_picture_uri", channelInfo.getProfilePictureUri());
                data.put("timestamp", item.getTimestamp());
                data.put("adult_only", item.getAdultOnly());
                // Stored by enum name so that Kind.valueOf in onViewCreated can restore the same
                // constant.
                data.put("item_type", item.getKind().name());
                args.putString("data", data.toString());
            } catch (Exception ex) {
                AppHelper.logException("ContentDetailFragment", ex);
            }
        }
        args.putBoolean("showCommentInput", showCommentInput);
        ContentDetailFragment fragment = new ContentDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same keys as newInstanceFromItem, plus the current_sub_content_* keys when the page has a
     * left entry. Their presence makes onViewCreated rebuild a Page rather than a Section2.
     */
    public static ContentDetailFragment newInstanceFromContent(String itemId, Page content, boolean showCommentInput) {
        Bundle args = new Bundle();
        args.putString("itemId", itemId);
        try {
            JSONObject data = new JSONObject();
            data.put("item_id", itemId);
            data.put("item_title", content.getHeader().getTitle());
            data.put("item_description", content.getHeader().getDescription());
            data.put("item_thumb", content.getHeader().getImagePath());
            Entry3 channelInfo = content.getHeader().getOwner();
            data.put("channel_uid", channelInfo.getUid());
            data.put("channel_username", channelInfo.getUsername());
            data.put("channel_full_name", channelInfo.getName());
            data.put("channel_profile_picture_uri", channelInfo.getProfilePictureUri());
            data.put("timestamp", content.getHeader().getTimestamp());
            data.put("adult_only", content.getHeader().getAdultOnly());
            data.put("item_type", content.getHeader().getKind().name());
            // The inner try keeps a failure in the sub-content fields from discarding the header
            // fields that are already in data; the keys written before the failure stay in it.
            if (content.hasLeft()) {
                try {
                    data.put("current_sub_content_id", content.getLeft().getId());
                    data.put("current_sub_content_title", content.getLeft().getTitle());
                    data.put("current_sub_content_type", content.getLeft().getKind().name());
                } catch (Exception ex) {
                    // Logs the message when there is one and the literal "null" otherwise, so
                    // Log.d always gets a non-null message.
                    if (ex.getMessage() != null) {
                        Log.d("ContentDetailFragment", ex.getMessage());
                    } else
                        Log.d("ContentDetailFragment", "null");
                }
            }
            // Reached only if the outer block did not throw; an earlier failure leaves the bundle
            // without "data".
            args.putString("data", data.toString());
        } catch (Exception ex) {
            AppHelper.logException("ContentDetailFragment", ex);
        }
        args.putBoolean("showCommentInput", showCommentInput);
        ContentDetailFragment fragment = new ContentDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Unwraps content.getContent() into its Page and writes exactly the same keys as
     * newInstanceFromContent, so both produce identical arguments for the same page.
     */
    public static ContentDetailFragment newInstanceFromDetail(String itemId, Content content, boolean showCommentInput) {
        Bundle args = new Bundle();
        args.putString("itemId", itemId);
        try {
            JSONObject data = new JSONObject();
            data.put("item_id", itemId);
            data.put("item_title", content.getContent().getHeader().getTitle());
            data.put("item_description", content.getContent().getHeader().getDescription());
            data.put("item_thumb", content.getContent().getHeader().getImagePath());
            Entry3 channelInfo = content.getContent().getHeader().getOwner();
            data.put("channel_uid", channelInfo.getUid());
            data.put("channel_username", channelInfo.getUsername());
            data.put("channel_full_name", channelInfo.getName());
            data.put("channel_profile_picture_uri", channelInfo.getProfilePictureUri());
            data.put("timestamp", content.getContent().getHeader().getTimestamp());
            data.put("adult_only", content.getContent().getHeader().getAdultOnly());
            data.put("item_type", content.getContent().getHeader().getKind().name());
            if (content.getContent().hasLeft()) {
                try {
                    data.put("current_sub_content_id", content.getContent().getLeft().getId());
                    data.put("current_sub_content_title", content.getContent().getLeft().getTitle());
                    data.put("current_sub_content_type", content.getContent().getLeft().getKind().name());
                } catch (Exception ex) {
                    if (ex.getMessage() != null) {
                        Log.d("ContentDetailFragment", ex.getMessage());
                    } else
                        Log.d("ContentDetailFragment", "null");
                }
            }
            args.putString("data", data.toString());
        } catch (Exception ex) {
            AppHelper.logException("ContentDetailFragment", ex);
        }
        args.putBoolean("showCommentInput", showCommentInput);
        ContentDetailFragment fragment = new ContentDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing before the adapter is attached. Otherwise it resets the adapter's paging state
     * (nextOffset -1, not at end, more can load), sets the new sort, and starts a fresh load
     * marked as loading.
     */
    public void applyFilter(Comment.CommentSortType order) {
        if (binding.recyclerView.getAdapter() != null) {
            ContentDetailAdapter adapter = (ContentDetailAdapter) binding.recyclerView.getAdapter();
            order.name();
            adapter.currentSort = order;
            adapter.isEnd = false;
            adapter.isLoading = true;
            adapter.canLoadMore = true;
            adapter.nextOffset = -1;
            // Keep only the header row, then reload the comments in the new order
            JSONObject header = adapter.commentItems.get(0);
            adapter.commentItems.clear();
            adapter.commentItems.add(header);
            // The list is refreshed before loadComments so that only the header shows while the
            // new page loads.
            adapter.notifyDataSetChanged();
            adapter.loadComments();
        }
    }

    /**
     * Changes the follow state only when channelUid matches the adapter's channel. A missing
     * adapter or channel throws, and the exception is logged rather than passed on.
     */
    public void updateItemStatus(String channelUid, boolean followed) {
        try {
            ContentDetailAdapter adapter = (ContentDetailAdapter) binding.recyclerView.getAdapter();
            try {
                if (channelUid.equals(adapter.channel.getUid())) {
                    adapter.isFavourite = followed;
                    adapter.updateFollowButton();
                }
            } catch (Exception ex) {
                AppHelper.logException("ContentDetailAdapter", ex);
            }
        } catch (Exception ex) {
            AppHelper.logException("ContentDetailFragment", ex);
        }
    }

    /**
     * Ignores events for other items by comparing with this fragment's "itemId" argument. Missing
     * arguments throw, and the exception is caught and logged.
     */
    public void onFollowChanged(String itemId, boolean followed) {
        try {
            Bundle args = getArguments();
            String requestedItemId = args.getString("itemId");
            if (requestedItemId.equals(itemId)) {
                this.followed = followed;
                updateFollowButton();
            }
        } catch (Exception ex) {
            AppHelper.logException("ContentDetailFragment", ex);
        }
    }

    /**
     * Rows whose item_type is 1 carry a "comment" field holding a JSON string with uid and id.
     * Indices are gathered in ascending order first. A row that fails to parse jumps to the catch
     * before anything is removed, so that call removes nothing.
     */
    public void removeCommentsByUser(String uid) {
        if (binding.recyclerView.getAdapter() != null) {
            ContentDetailAdapter adapter = (ContentDetailAdapter) binding.recyclerView.getAdapter();
            try {
                ArrayList<Integer> positions = new ArrayList<>();
                for (int i = 0; i < adapter.commentItems.size(); i++) {
                    JSONObject item = adapter.commentItems.get(i);
                    // getInt throws on a row with no item_type, which ends the whole scan in the
                    // catch below.
                    if (item.getInt("item_type") == 1
                            && new JSONObject(item.getString("comment")).getString("uid").equals(uid)) {
                        positions.add(i);
                    }
                }
                if (positions.size() > 0) {
                    // Remove from the end so the remaining positions stay valid
                    for (int i = positions.size() - 1; i >= 0; i--) {
                        // Unboxing to int selects List.remove(int index); an Integer argument
                        // would call remove(Object) and remove nothing. Example: positions [2, 5]
                        // removes index 5 and then 2; going up instead, the old row 5 would have
                        // moved to 4 after the first removal.
                        int position = positions.get(i);
                        adapter.commentItems.remove(position);
                    }
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception ex) {
                AppHelper.logException("ContentDetailAdapter", ex);
            }
        }
    }

    /**
     * Removes only the first comment row whose id matches; a second row with the same id stays. An
     * unknown id leaves the list untouched and no refresh is sent.
     */
    public void removeComment(String id) {
        if (binding.recyclerView.getAdapter() != null) {
            ContentDetailAdapter adapter = (ContentDetailAdapter) binding.recyclerView.getAdapter();
            try {
                int position = -1;
                for (int i = 0; i < adapter.commentItems.size(); i++) {
                    JSONObject item = adapter.commentItems.get(i);
                    if (item.getInt("item_type") == 1
                            && new JSONObject(item.getString("comment")).getString("id").equals(id)) {
                        position = i;
                        break;
                    }
                }
                if (position != -1) {
                    adapter.commentItems.remove(position);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception ex) {
                AppHelper.logException("ContentDetailAdapter", ex);
            }
        }
    }

    /**
     * Same request path as postComment, with the action set to EDIT and the edited comment's "id"
     * as parent. On success the adapter's updateComment gets the returned item in place of
     * addComment.
     */
    public final void postEditedComment(CommentInputFragment fragment, JSONObject comment, String userId, String avatarUri, String commentText) {
        String.valueOf(avatarUri);
        String.valueOf(commentText);
        getActivity();
        BackgroundJob job = new BackgroundJob() {

            @Override
            public Object load() {
                ReplyProto.EmptyMessage result = null;
                try {
                    Bundle args = getArguments();
                    String itemId = args.getString("itemId");
                    Kind type = itemType;
                    // The note carries the item id as text and the current itemType. If itemType
                    // is still null the protobuf setter throws, the catch logs it, and deliver
                    // receives null and does nothing.
                    Comment.CommentNote note = Comment.CommentNote.newBuilder().setText(itemId).setType(type).build();
                    Comment.CommentActionType actionType = Comment.CommentActionType.EDIT;
                    Comment.CommentSortType sortType = Comment.CommentSortType.RECENT;
                    long timestamp = -1;
                    int replyIndex = -1;
                    int replyCount = -1;
                    String parentId = comment.getString("id");
                    String notificationId = args.getString("notificationId");
                    AbstractMessageLite request = AppHelper.buildCommentRequest(getContext(), actionType, sortType, userId, avatarUri, commentText, null, timestamp, replyIndex, replyCount, parentId, null, null, notificationId, note, null);
                    // A new client is opened for each request and closed in the finally block,
                    // even when request or parsing throws.
                    ZmqClient zmqClient = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
                    try {
                        ZMsg msg = new ZMsg();
                        msg.add(request.toByteArray());
                        // A null reply leaves result null, so deliver does nothing and the input
                        // dialog stays open.
                        ZMsg reply = zmqClient.request("contents", msg);
                        if (reply != null) {
                            // The first frame holds a ContentRequest envelope, and its payload is
                            // parsed again as the EmptyMessage carrying status and items.
                            byte[] rawResult = reply.pop().getData();
                            ContentRequest resultRequest = ContentRequest.parseFrom(rawResult);
                            result = ReplyProto.EmptyMessage.parseFrom(resultRequest.getPayload());
                            reply.destroy();
                        }
                    } finally {
                        zmqClient.close();
                    }
                } catch (Exception ex) {
                    AppHelper.logException("ContentDetailFragment", ex);
                }
                return result;
            }

            @Override
            public void deliver(Object data) {
                ReplyProto.EmptyMessage result = (ReplyProto.EmptyMessage) data;
                if (result != null) {
                    try {
                        // Only ordinals 0 and 3 are handled; other statuses leave the dialog open
                        // with no message. A success reply with no items makes getItem(0) throw,
                        // and the exception is logged after the toast and the dismiss.
                        switch (result.getStatus().ordinal()) {
                            case 0:
                                Toast.makeText(getContext(), getString(R.string.post_comment_success), Toast.LENGTH_SHORT).show();
                                fragment.dismiss();
                                result.getItem(0);
                                if (binding.recyclerView.getAdapter() != null) {
                                    ContentDetailAdapter adapter = (ContentDetailAdapter) binding.recyclerView.getAdapter();
                                    adapter.updateComment(result.getItem(0));
                                }
                                break;
                            // Puts the open input into its banned state and records banned, so any
                            // later input is created already banned.
                            case 3:
                                fragment.showBannedState();
                                banned = true;
                                break;
                        }
                    } catch (Exception ex) {
                        AppHelper.logException("ContentDetailFragment", ex);
                    }
                }
            }
        };
        new AsyncTaskRunner<>(job).execute();
    }

    /**
     * Derives the header values from content's runtime type. Document content is decoded again by
     * AppHelper.parseContentPayload for its type, then read per payload class. ComicDetail and
     * NovelDetail take their time from getEndTime and the muted flag from getActive; Record takes
     * getExpiry and an empty title; an unknown payload gets an empty timestamp.
     */
    public void bindContent() {
        String timestamp;
        String avatarUrl;
        String channelName;
        String channelUid = "";
        String channelUsername = "";
        boolean isMuted = false;
        this.title = "";
        // itemType is not cleared on this path, so null content keeps any value from an earlier
        // call.
        if (content != null) {
            if (content instanceof Content) {
                Content cc = (Content) this.content;
                channelUid = cc.getContent().getHeader().getOwner().getUid();
                channelUsername = cc.getContent().getHeader().getOwner().getUsername();
                avatarUrl = cc.getContent().getHeader().getOwner().getProfilePictureUri();
                channelName = cc.getContent().getHeader().getOwner().getName();
                timestamp = AppHelper.formatTimeAgo(cc.getContent().getHeader().getTimestamp());
                this.title = cc.getContent().getHeader().getTitle();
                itemType = cc.getContent().getHeader().getKind();
                isMuted = cc.getContent().getHeader().getAdultOnly();
            } else if (content instanceof Page) {
                Page cc = (Page) content;
                channelUid = cc.getHeader().getOwner().getUid();
                channelUsername = cc.getHeader().getOwner().getUsername();
                avatarUrl = cc.getHeader().getOwner().getProfilePictureUri();
                channelName = cc.getHeader().getOwner().getName();
                timestamp = AppHelper.formatTimeAgo(cc.getHeader().getTimestamp());
                this.title = cc.getHeader().getTitle();
                itemType = cc.getHeader().getKind();
                isMuted = cc.getHeader().getAdultOnly();
            } else if (content instanceof Section2) {
                Section2 cc = (Section2) content;
                channelUid = cc.getOwner().getUid();
                channelUsername = cc.getOwner().getUsername();
                avatarUrl = cc.getOwner().getProfilePictureUri();
                channelName = cc.getOwner().getName();
                timestamp = AppHelper.formatTimeAgo(cc.getTimestamp());
                this.title = cc.getTitle();
                itemType = cc.getKind();
                isMuted = cc.getAdultOnly();
            } else if (content instanceof EmptyMessage) {
                EmptyMessage notification = (EmptyMessage) content;
                channelUid = "";
                channelUsername = "";
                avatarUrl = "";
                channelName = "";
                timestamp = AppHelper.formatTimeAgo(notification.getTimestamp());
                this.title = notification.getTitle();
                itemType = notification.getKind();
            } else {
                Document relatedContent = (Document) content;
                // Only the Document branch sets followed, which matches updateFollowButton acting
                // only on Document content.
                followed = relatedContent.getSelected();
                itemType = relatedContent.getType();
                channelUid = relatedContent.getFirst().getUid();
                channelUsername = relatedContent.getFirst().getUsername();
                avatarUrl = relatedContent.getFirst().getProfilePictureUri();
                channelName = relatedContent.getFirst().getName();
                Serializable contentPayload = AppHelper.parseContentPayload(relatedContent.getType(), relatedContent.getContent());
                if (contentPayload instanceof MovieDetail) {
                    MovieDetail cc = (MovieDetail) contentPayload;
                    timestamp = AppHelper.formatTimeAgo(cc.getTimestamp());
                    this.title = cc.getTitle();
                    isMuted = cc.getAdultOnly();
                } else if (contentPayload instanceof ComicDetail) {
                    ComicDetail cc = (ComicDetail) contentPayload;
                    timestamp = AppHelper.formatTimeAgo(cc.getEndTime());
                    this.title = cc.getTitle();
                    isMuted = cc.getActive();
                } else if (contentPayload instanceof NovelDetail) {
                    NovelDetail cc = (NovelDetail) contentPayload;
                    timestamp = AppHelper.formatTimeAgo(cc.getEndTime());
                    this.title = cc.getTitle();
                    isMuted = cc.getActive();
                } else if (contentPayload instanceof VideoDetail) {
                    VideoDetail cc = (VideoDetail) contentPayload;
                    timestamp = AppHelper.formatTimeAgo(cc.getUpdatedAt());
                    this.title = cc.getTitle();
                    isMuted = cc.getAdultOnly();
                } else if (contentPayload instanceof Record) {
                    Record cc = (Record) contentPayload;
                    timestamp = AppHelper.formatTimeAgo(cc.getExpiry());
                    this.title = "";
                } else {
                    timestamp = "";
                }
            }
        } else {
            channelUid = "";
            channelUsername = "";
            avatarUrl = "";
            channelName = "";
            timestamp = "";
        }
        Bundle args = getArguments();
        String itemId = args.getString("itemId");
        // USERPOST items hide both the comment input and the channel row. A null itemType hides
        // only the comment input and leaves the channel row as it was.
        if (itemType != null) {
            link = AppHelper.buildShareUrl(itemType, title, itemId);
            if (itemType.equals(Kind.USERPOST)) {
                binding.bottomBar.commentInput.setVisibility(View.GONE);
                binding.channelInfoContainer.setVisibility(View.GONE);
            } else {
                binding.bottomBar.commentInput.setVisibility(View.VISIBLE);
                binding.channelInfoContainer.setVisibility(View.VISIBLE);
            }
        } else {
            binding.bottomBar.commentInput.setVisibility(View.GONE);
        }
        // The sensitive-content alert appears only when the user's state is DISABLED and the item
        // is flagged. Its back and continue buttons and the "updateSensitiveContent" result
        // listener are all registered with this fragment. The result listener is tied to the
        // activity's lifecycle, not to this fragment's view.
        MainApplication application = (MainApplication) getActivity().getApplication();
        ToggleState status = application.userInfo.getState();
        if (status.equals(ToggleState.DISABLED) && isMuted) {
            binding.sensitiveAlert.rootView.setVisibility(View.VISIBLE);
            binding.sensitiveAlert.back.setOnClickListener(new PopBackStackListener(this));
            binding.sensitiveAlert.continue_.setOnClickListener(new SettingsClickListener(this));
            getParentFragmentManager().setFragmentResultListener("updateSensitiveContent", getActivity(), new SensitiveContentListener(this));
        }
        // Runs after the Document branch may have changed followed, so the bottom bar shows the
        // new value.
        updateFollowButton();
        ((RequestBuilder) Glide.with(getActivity()).load(ImageUrls.toImageUrl(avatarUrl)).centerCrop()).into(binding.channelAvatar);
        binding.channelName.setText(channelName);
        binding.contentTimestamp.setText(timestamp);
        // The container and the label share the same channel uid and username, so a click on
        // either goes the same way.
        binding.followChannelContainer.setOnClickListener(new ActionClickListener(this, channelUid, channelUsername));
        binding.followChannelLabel.setOnClickListener(new ActionClickListener(this, channelUid, channelUsername));
    }

    /**
     * Returns without action when uid or username is empty, as with null or notification content.
     * The CreatorFragment is added on top under back-stack name "channel", not swapped in, so this
     * fragment stays beneath it and back returns to it.
     */
    public final void openChannel(String uid, String username) {
        if (!uid.equals("") && !username.equals("")) {
            Entry3.Builder creator = Entry3.newBuilder();
            creator.setUid(uid);
            creator.setUsername(username);
            // Picture and name are left empty; only uid and username come from this screen.
            creator.setProfilePictureUri("");
            creator.setName("");
            CreatorFragment fragment = CreatorFragment.newInstance(creator.build(), "");
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.fragment_main_content_container, fragment);
            transaction.addToBackStack("channel");
            transaction.commit();
        }
    }

    /**
     * Sends a new top-level comment: action COMMENT, no parent, RECENT sort. On status ordinal 0
     * the returned first item goes to adapter.addComment; ordinal 3 marks the user banned as in
     * postEditedComment.
     */
    public final void postComment(CommentInputFragment fragment, String userId, String avatarUri, String commentText) {
        getActivity();
        BackgroundJob job = new BackgroundJob() {

            @Override
            public Object load() {
                ReplyProto.EmptyMessage result = null;
                try {
                    Bundle args = getArguments();
                    String itemId = args.getString("itemId");
                    Kind type = itemType;
                    // If itemType is null here the builder throws, the exception is logged, and
                    // deliver gets null, so nothing is posted or shown.
                    Comment.CommentNote note = Comment.CommentNote.newBuilder().setText(itemId).setType(type).build();
                    Comment.CommentActionType actionType = Comment.CommentActionType.COMMENT;
                    Comment.CommentSortType sortType = Comment.CommentSortType.RECENT;
                    long timestamp = -1;
                    int replyIndex = -1;
                    int replyCount = -1;
                    String parentId = null;
                    String notificationId = args.getString("notificationId");
                    AbstractMessageLite request = AppHelper.buildCommentRequest(getContext(), actionType, sortType, userId, avatarUri, commentText, null, timestamp, replyIndex, replyCount, parentId, null, null, notificationId, note, null);
                    ZmqClient zmqClient = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
                    try {
                        ZMsg msg = new ZMsg();
                        msg.add(request.toByteArray());
                        ZMsg reply = zmqClient.request("contents", msg);
                        // A null reply gives a null result, which deliver ignores.
                        if (reply != null) {
                            byte[] rawResult = reply.pop().getData();
                            ContentRequest resultRequest = ContentRequest.parseFrom(rawResult);
                            result = ReplyProto.EmptyMessage.parseFrom(resultRequest.getPayload());
                            reply.destroy();
                        }
                    } finally {
                        zmqClient.close();
                    }
                } catch (Exception ex) {
                    AppHelper.logException("ContentDetailFragment", ex);
                }
                return result;
            }

            @Override
            public void deliver(Object data) {
                ReplyProto.EmptyMessage result = (ReplyProto.EmptyMessage) data;
                if (result != null) {
                    try {
                        switch (result.getStatus().ordinal()) {
                            case 0:
                                Toast.makeText(getContext(), getString(R.string.post_comment_success), Toast.LENGTH_SHORT).show();
                                fragment.dismiss();
                                if (binding.recyclerView.getAdapter() != null) {
                                    ContentDetailAdapter adapter = (ContentDetailAdapter) binding.recyclerView.getAdapter();
                                    adapter.addComment(result.getItem(0));
                                }
                                break;
                            case 3:
                                fragment.showBannedState();
                                banned = true;
                                break;
                        }
                    } catch (Exception ex) {
                        AppHelper.logException("ContentDetailFragment", ex);
                    }
                }
            }
        };
        new AsyncTaskRunner<>(job).execute();
    }

    /**
     * Changes the bottom bar only for Document content. For the other content types the icon and
     * text keep whatever they had.
     */
    public final void updateFollowButton() {
        if (content != null && content instanceof Document) {
            if (followed) {
                Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_followed);
                binding.bottomBar.followIcon.setImageDrawable(icon);
                binding.bottomBar.followText.setText(getString(R.string.saved));
            } else {
                Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_follow);
                binding.bottomBar.followIcon.setImageDrawable(icon);
                binding.bottomBar.followText.setText(getString(R.string.save));
            }
        }
    }

    /**
     * Passes the current banned flag so a banned user sees the banned state at once. The dialog is
     * shown on the activity's fragment manager and then given this fragment as its target with
     * request code 1209.
     */
    public final void showCommentInput() {
        boolean banned = this.banned;
        Bundle data = new Bundle();
        data.putBoolean("isBanned", banned);
        CommentInputFragment commentInput = new CommentInputFragment();
        commentInput.setArguments(data);
        commentInput.show(getActivity().getSupportFragmentManager(), "comment_input");
        commentInput.setTargetFragment(ContentDetailFragment.this, 1209);
    }

    /**
     * Looks up every required view by hand and builds the bindings from them. At the first null
     * lookup the labeled block is left. missingId and idOwner then name the missing ID, resolved
     * through the view that owns it, in a NullPointerException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content_detail, container, false);
        // Looks up every view of the layout; a missing one is reported by its resource name
        View idOwner = view;
        int missingId;
        findViews:
        {
            missingId = R.id.content_detail_back;
            ImageView backButton = view.findViewById(missingId);
            if (backButton == null) break findViews;
            missingId = R.id.content_detail_bottom_banner_container;
            FrameLayout bottomBannerContainer = view.findViewById(missingId);
            if (bottomBannerContainer == null) break findViews;
            missingId = R.id.content_detail_bottom_bar;
            View bottomBarView = view.findViewById(missingId);
            if (bottomBarView == null) break findViews;
            // While the bottom bar's children are looked up, idOwner points at the bottom bar so a
            // missing child is named from there.
            idOwner = bottomBarView;
            missingId = R.id.action_container;
            LinearLayout actionContainer = bottomBarView.findViewById(missingId);
            if (actionContainer == null) break findViews;
            missingId = R.id.comment_input;
            TextView commentInput = bottomBarView.findViewById(missingId);
            if (commentInput == null) break findViews;
            missingId = R.id.follow_container;
            LinearLayout followContainer = bottomBarView.findViewById(missingId);
            if (followContainer == null) break findViews;
            missingId = R.id.follow_icon;
            ImageView followIcon = bottomBarView.findViewById(missingId);
            if (followIcon == null) break findViews;
            missingId = R.id.follow_text;
            TextView followText = bottomBarView.findViewById(missingId);
            if (followText == null) break findViews;
            missingId = R.id.my_avatar;
            ImageView myAvatar = bottomBarView.findViewById(missingId);
            if (myAvatar == null) break findViews;
            missingId = R.id.report_container;
            LinearLayout reportContainer = bottomBarView.findViewById(missingId);
            if (reportContainer == null) break findViews;
            missingId = R.id.share_container;
            LinearLayout shareContainer = bottomBarView.findViewById(missingId);
            if (shareContainer == null) break findViews;
            missingId = R.id.top_border;
            View topBorder = bottomBarView.findViewById(missingId);
            if (topBorder == null) break findViews;
            missingId = R.id.vertical_border;
            View verticalBorder = bottomBarView.findViewById(missingId);
            if (verticalBorder == null) break findViews;
            BottomBarBinding bottomBar = new BottomBarBinding((LinearLayout) bottomBarView, actionContainer, commentInput,
                    followContainer, followIcon, followText, myAvatar, reportContainer, shareContainer,
                    topBorder, verticalBorder);
            // Switched back because the remaining lookups search the root layout again.
            idOwner = view;
            missingId = R.id.content_detail_bottom_bar_container;
            LinearLayout bottomBarContainer = view.findViewById(missingId);
            if (bottomBarContainer == null) break findViews;
            missingId = R.id.content_detail_channel_avatar;
            ImageView channelAvatar = view.findViewById(missingId);
            if (channelAvatar == null) break findViews;
            missingId = R.id.content_detail_channel_avatar_container;
            CardView channelAvatarContainer = view.findViewById(missingId);
            if (channelAvatarContainer == null) break findViews;
            missingId = R.id.content_detail_channel_info_container;
            LinearLayout channelInfoContainer = view.findViewById(missingId);
            if (channelInfoContainer == null) break findViews;
            missingId = R.id.content_detail_channel_name;
            TextView channelName = view.findViewById(missingId);
            if (channelName == null) break findViews;
            missingId = R.id.content_detail_content_not_available_container;
            FrameLayout notAvailableContainer = view.findViewById(missingId);
            if (notAvailableContainer == null) break findViews;
            missingId = R.id.content_detail_content_timestamp;
            TextView contentTimestamp = view.findViewById(missingId);
            if (contentTimestamp == null) break findViews;
            missingId = R.id.content_detail_dismiss;
            FrameLayout dismissContainer = view.findViewById(missingId);
            if (dismissContainer == null) break findViews;
            missingId = R.id.content_detail_follow_channel_container;
            FrameLayout followChannelContainer = view.findViewById(missingId);
            if (followChannelContainer == null) break findViews;
            missingId = R.id.content_detail_follow_channel_label;
            TextView followChannelLabel = view.findViewById(missingId);
            if (followChannelLabel == null) break findViews;
            missingId = R.id.content_detail_header;
            LinearLayout header = view.findViewById(missingId);
            if (header == null) break findViews;
            missingId = R.id.content_detail_recycler_view;
            RecyclerView recyclerView = view.findViewById(missingId);
            if (recyclerView == null) break findViews;
            missingId = R.id.content_detail_top_banner_container;
            FrameLayout topBannerContainer = view.findViewById(missingId);
            if (topBannerContainer == null) break findViews;
            missingId = R.id.content_item_detail_sensitive_content_alert;
            View sensitiveAlertView = view.findViewById(missingId);
            if (sensitiveAlertView == null) break findViews;
            // The alert's binding does its own lookups on its subtree.
            BackContinueBinding sensitiveAlert = BackContinueBinding.bind(sensitiveAlertView);
            // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
            RelativeLayout root = (RelativeLayout) view;
            binding = new ContentDetailBinding(root, backButton, bottomBannerContainer, bottomBar,
                    bottomBarContainer, channelAvatar, channelAvatarContainer, channelInfoContainer, channelName,
                    notAvailableContainer, contentTimestamp, dismissContainer, followChannelContainer,
                    followChannelLabel, header, recyclerView, topBannerContainer, sensitiveAlert);
            return root;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(idOwner.getResources().getResourceName(missingId)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sessionId = UUID.randomUUID();
        if (getArguments() != null && getArguments().containsKey("data")) {
            try {
                JSONObject data = new JSONObject(getArguments().getString("data"));
                Section2.Builder item = Section2.newBuilder();
                // item_id is the one required key; without it getString throws, the catch logs it,
                // and content keeps its earlier value.
                item.setId(data.getString("item_id"));
                String itemDescription = "";
                if (data.has("item_description")) {
                    itemDescription = data.getString("item_description");
                }
                Objects.requireNonNull(itemDescription);
                item.setDescription(itemDescription);
                String itemThumb = "";
                if (data.has("item_thumb")) {
                    itemThumb = data.getString("item_thumb");
                }
                item.setImagePath(itemThumb);
                String itemTitle = "";
                if (data.has("item_title")) {
                    itemTitle = data.getString("item_title");
                }
                item.setTitle(itemTitle);
                Entry3.Builder creator = Entry3.newBuilder();
                String channelUid = "";
                if (data.has("channel_uid")) {
                    channelUid = data.getString("channel_uid");
                }
                creator.setUid(channelUid);
                String channelUsername = "";
                if (data.has("channel_username")) {
                    channelUsername = data.getString("channel_username");
                }
                creator.setUsername(channelUsername);
                String channelFullName = "";
                if (data.has("channel_full_name")) {
                    channelFullName = data.getString("channel_full_name");
                }
                creator.setName(channelFullName);
                String channelPicture = "";
                if (data.has("channel_profile_picture_uri")) {
                    channelPicture = data.getString("channel_profile_picture_uri");
                }
                creator.setProfilePictureUri(channelPicture);
                item.setOwner(creator.build());
                int cacheTimeout = 0;
                // The rebuilt item always gets a timeout of 0 seconds; the factories never store
                // one.
                item.setTimeoutSeconds(cacheTimeout);
                long timestamp = 0;
                if (data.has("timestamp")) {
                    timestamp = data.getLong("timestamp");
                }
                item.setTimestamp(timestamp);
                boolean isMuted = false;
                if (data.has("adult_only")) {
                    isMuted = data.getBoolean("adult_only");
                }
                item.setAdultOnly(isMuted);
                Kind itemType = Kind.MOVIE;
                if (data.has("item_type")) {
                    // An unknown enum name makes valueOf throw IllegalArgumentException, which
                    // also ends the rebuild in the catch.
                    itemType = Kind.valueOf(data.getString("item_type"));
                }
                item.setKind(itemType);
                // Only the Page and Content factories write this key. Example: data from
                // newInstanceFromContent with a left entry becomes a Page with the item as header
                // and the chapter as left; data from newInstanceFromItem becomes a Section2.
                if (data.has("current_sub_content_id")) {
                    String itemId = data.getString("current_sub_content_id");
                    Page.Builder chapters = Page.newBuilder();
                    EmptyMessage.Builder chapter = EmptyMessage.newBuilder();
                    Objects.requireNonNull(itemId);
                    chapter.setId(itemId);
                    String chapterTitle = "";
                    if (data.has("current_sub_content_title")) {
                        chapterTitle = data.getString("current_sub_content_title");
                    }
                    Objects.requireNonNull(chapterTitle);
                    chapter.setTitle(chapterTitle);
                    Kind chapterType = Kind.MOVIE_EPISODE;
                    if (data.has("current_sub_content_type")) {
                        chapterType = Kind.valueOf(data.getString("current_sub_content_type"));
                    }
                    chapter.setKind(chapterType);
                    Section2 header = item.build();
                    chapters.setHeader(header);
                    chapters.setLeft(chapter);
                    content = chapters.build();
                } else {
                    content = item.build();
                }
            } catch (Exception ex) {
                AppHelper.logException("ContentDetailFragment", ex);
            }
        }
        bindContent();
        // Ad settings come from the app config under "ads" / "content_detail" / "top" and
        // "bottom". Any missing key or non-boolean "show" jumps to the catch and skips the rest of
        // the ad setup, but the listeners and adapter below are still set up.
        try {
            MainApplication application = ((MainApplication) getActivity().getApplication());
            JSONObject options = application.config.getJSONObject("ads");
            JSONObject top = options.getJSONObject("content_detail").getJSONObject("top");
            JSONObject bottom = options.getJSONObject("content_detail").getJSONObject("bottom");
            boolean isTopEnabled = top.getBoolean("show");
            boolean isBottomEnabled = bottom.getBoolean("show");
            // Only one banner is shown when both are enabled
            if (isTopEnabled && isBottomEnabled) {
                Random random = new Random();
                isTopEnabled = random.nextBoolean();
                isBottomEnabled = !isTopEnabled;
            }
            if (isTopEnabled) {
                binding.topBannerContainer.setVisibility(View.VISIBLE);
                top.getString("mediation_id").hashCode();
                String placementId = top.getString("placement_id");
                String adSize = top.getString("size");
                // Each banner is built from its own placement_id and size, loaded, and added
                // centered at wrap-content size in the container made visible just above.
                BannerAd banner = new BannerAd(getActivity(), 1, placementId, adSize);
                banner.load();
                binding.topBannerContainer.addView(banner.container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((FrameLayout.LayoutParams) banner.container.getLayoutParams()).gravity = Gravity.CENTER;
            }
            if (isBottomEnabled) {
                binding.bottomBannerContainer.setVisibility(View.VISIBLE);
                bottom.getString("mediation_id").hashCode();
                String placementId = bottom.getString("placement_id");
                String adSize = bottom.getString("size");
                BannerAd banner = new BannerAd(getActivity(), 1, placementId, adSize);
                banner.load();
                binding.bottomBannerContainer.addView(banner.container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((FrameLayout.LayoutParams) banner.container.getLayoutParams()).gravity = Gravity.CENTER;
            }
        } catch (Exception ex) {
            AppHelper.logException("ContentDetailFragment", ex);
        }
        // The listeners receive this fragment, so they can read and change its public state, such
        // as content, followed and link.
        binding.bottomBar.followContainer.setOnClickListener(new ContentDetailClickListener(this));
        binding.bottomBar.shareContainer.setOnClickListener(new ShareContentClickListener(this));
        binding.bottomBar.reportContainer.setOnClickListener(new ReportClickListener(this));
        MainApplication application = (MainApplication) getActivity().getApplication();
        String avatarUrl = application.userInfo.getAvatar();
        ((RequestBuilder) Glide.with(getActivity()).load(ImageUrls.toImageUrl(avatarUrl)).centerCrop()).into(binding.bottomBar.myAvatar);
        binding.bottomBar.commentInput.setOnClickListener(new ForwardClickListener(this));
        binding.backButton.setOnClickListener(new PopBackStackListener(this));
        // The adapter is attached only here, after bindContent. Before this line applyFilter and
        // the comment removals do nothing, and updateItemStatus only logs.
        binding.recyclerView.setAdapter(new ContentDetailAdapter(getActivity(), this, sessionId));
        // Defaults to false when the key is absent, as with newInstanceForNotification. When true,
        // the input dialog opens as soon as the view is ready.
        boolean shouldShowCommentInput = getArguments().getBoolean("showCommentInput", false);
        if (shouldShowCommentInput) {
            showCommentInput();
        }
    }
}
