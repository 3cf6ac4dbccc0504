/*
 * Shows a comment with its replies, and sends new replies and edits of replies to the server. The
 * newInstance arguments feed both the screen (ban state, whether to open the input at once) and
 * every request (item id and kind, notification id). submitReply and submitComment take the
 * CommentInputFragment that collected the text and both go through send. send builds the request
 * and talks to the server over ZeroMQ in a background job, then in deliver updates the reply list
 * or the ban state according to the reply's status.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.protobuf.AbstractMessageLite;

import org.json.JSONObject;
import org.zeromq.ZMsg;

import app.binding.CommentDetailBinding;
import app.content.adapter.CommentReplyAdapter;
import app.proto.ReplyProto;
import app.proto.ReplyProto.Comment;
import app.proto.ReplyProto.ContentRequest;
import app.proto.ReplyProto.Document;
import app.proto.SettingsProto.Kind;
import app.util.AppHelper;
import app.zmq.ZmqClient;
import i.a.task.AsyncTaskRunner;
import i.a.task.BackgroundJob;
import net.jalvovan.R;

/**
 * One comment with its replies. Arguments: "item" (the Document the comment belongs to), "itemId",
 * "itemType", "comment" (the comment's JSON), "notificationId", "isBanned", "showInput".
 */
public class CommentDetailFragment extends Fragment {

    public CommentDetailBinding binding;

    /** The comment a long press last picked; the options sheet's tasks act on it. */
    public JSONObject commentObject;

    /**
     * Starts from the "isBanned" argument and becomes true once a send returns the banned status.
     * Inputs opened afterwards by showCommentInput get the new value.
     */
    public boolean isBanned;

    /**
     * Document and Kind are stored as Serializable values. itemId and itemType are what send later
     * puts into each request's note.
     */
    public static CommentDetailFragment newInstance(Document item, String itemId, Kind itemType, String comment, String notificationId, boolean banned, boolean showInput) {
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        args.putString("itemId", itemId);
        args.putSerializable("itemType", itemType);
        args.putString("comment", comment);
        args.putString("notificationId", notificationId);
        args.putBoolean("isBanned", banned);
        args.putBoolean("showInput", showInput);
        CommentDetailFragment fragment = new CommentDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CommentDetailBinding.inflate(inflater, container, false);
        return binding.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Re-read on every view creation, so a recreated view resets the flag to the argument and
        // drops any ban learned during an earlier view.
        isBanned = getArguments().getBoolean("isBanned", false);
        binding.back.setOnClickListener(new PopBackStackListener(this));
        binding.listReplies.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.listReplies.setAdapter(new CommentReplyAdapter(getActivity(), this));
        binding.inputContainer.setOnClickListener(new ActionClickListener2(this));
        // When the opener asked for it, the reply input opens right after setup, with no tap
        // needed.
        if (getArguments().getBoolean("showInput", false)) {
            showCommentInput();
        }
    }

    /**
     * Opens the input for a reply to this screen's comment. The ban state is copied into the
     * input's arguments, as ContentDetailFragment does.
     */
    public void showCommentInput() {
        Bundle data = new Bundle();
        data.putBoolean("isBanned", isBanned);
        CommentInputFragment commentInput = new CommentInputFragment();
        commentInput.setArguments(data);
        // A missing or malformed "comment" argument is only logged. The input still opens, with
        // its comment field left unassigned.
        try {
            commentInput.comment = new JSONObject(getArguments().getString("comment"));
        } catch (Exception e) {
            AppHelper.logException("CommentDetailFragment", e);
        }
        commentInput.show(getActivity().getSupportFragmentManager(), "comment_input");
        // The target is set right after show(), using 1209, the same request code the options
        // sheet and the reader use for their targets.
        commentInput.setTargetFragment(this, 1209);
    }

    /** Sends an EDIT of an existing reply; on success that row is replaced. */
    public void submitComment(CommentInputFragment input, JSONObject comment, String text, String image, String parentId) {
        // The edit is addressed by the reply's own id. optString yields an empty string when the
        // JSON has no "id".
        String commentId = comment.optString("id");
        send(input, Comment.CommentActionType.EDIT, text, image, commentId, true);
    }

    /** Sends a reply to parentId (this screen's comment when empty); on success it is listed. */
    public void submitReply(CommentInputFragment input, String text, String image, String parentId) {
        String commentId = parentId;
        // A null or empty parentId both mean a reply to this screen's comment, whose id comes from
        // the "comment" argument. If parsing fails, commentId keeps its null or empty value and
        // the request is still sent.
        if (commentId == null || commentId.equals("")) {
            try {
                commentId = new JSONObject(getArguments().getString("comment")).getString("id");
            } catch (Exception e) {
                AppHelper.logException("CommentDetailFragment", e);
            }
        }
        send(input, Comment.CommentActionType.COMMENT, text, image, commentId, false);
    }

    private void send(final CommentInputFragment input, final Comment.CommentActionType action, final String text, final String image, final String commentId, final boolean edit) {
        final Bundle args = getArguments();
        BackgroundJob job = new BackgroundJob() {
            @Override
            public Object load() {
                ReplyProto.EmptyMessage result = null;
                try {
                    // The note names the item that the thread belongs to, taken from the itemId
                    // and itemType arguments, not the comment.
                    Comment.CommentNote note = Comment.CommentNote.newBuilder().setText(args.getString("itemId")).setType((Kind) args.getSerializable("itemType")).build();
                    // Apart from the context, action, RECENT sort, text, image, commentId,
                    // notification id and note, every argument here is null or -1.
                    AbstractMessageLite request = AppHelper.buildCommentRequest(getContext(), action, Comment.CommentSortType.RECENT, text, image, null, null, -1, -1, -1, commentId, null, null, args.getString("notificationId"), note, null);
                    ZmqClient zmqClient = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
                    ZMsg msg = new ZMsg();
                    msg.add(request.toByteArray());
                    // The inner finally closes the client whether the request returns a reply,
                    // returns null or throws. Any exception then reaches the outer catch, and the
                    // job returns null.
                    try {
                        ZMsg reply = zmqClient.request("contents", msg);
                        if (reply != null) {
                            // Only the first frame is read. It is a ContentRequest whose payload
                            // is parsed directly as an EmptyMessage, without the decryption step
                            // that ContentItemDetailFragment applies.
                            result = ReplyProto.EmptyMessage.parseFrom(ContentRequest.parseFrom(reply.pop().getData()).getPayload());
                            reply.destroy();
                        }
                    } finally {
                        zmqClient.close();
                    }
                } catch (Exception ex) {
                    AppHelper.logException("CommentDetailFragment", ex);
                }
                return result;
            }

            @Override
            public void deliver(Object data) {
                // A null result means there was no reply or a logged failure, and nothing is
                // shown.
                ReplyProto.EmptyMessage result = (ReplyProto.EmptyMessage) data;
                if (result != null) {
                    try {
                        // Same status ordinals as ContentDetailFragment: 0 success, 3 banned.
                        switch (result.getStatus().ordinal()) {
                            // Any status other than 0 or 3 passes through the switch with no
                            // feedback, and the input stays open.
                            case 0:
                                Toast.makeText(getContext(), getString(R.string.post_comment_success), Toast.LENGTH_SHORT).show();
                                input.dismiss();
                                CommentReplyAdapter adapter = (CommentReplyAdapter) binding.listReplies.getAdapter();
                                if (adapter != null) {
                                    if (edit) {
                                        // An edit replaces the matching row in place with the
                                        // first returned item.
                                        adapter.updateComment(result.getItem(0));
                                    } else {
                                        // Newest replies sit right below the parent, as the
                                        // loader orders them.
                                        adapter.comments.add(1, result.getItem(0));
                                        // Index 1 assumes the parent comment already sits at index
                                        // 0; on an empty list add throws and the catch logs it.
                                        // notifyDataSetChanged rebinds every row.
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                break;
                            // On a ban the input switches to its banned look and is not dismissed.
                            // Later inputs opened from this screen carry isBanned true.
                            case 3:
                                input.showBannedState();
                                isBanned = true;
                                break;
                        }
                    } catch (Exception ex) {
                        AppHelper.logException("CommentDetailFragment", ex);
                    }
                }
            }
        };
        new AsyncTaskRunner<>(job).execute();
    }
}
