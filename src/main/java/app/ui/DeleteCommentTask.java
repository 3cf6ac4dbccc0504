/*
 * Deletes the comment shown in a CommentDetailFragment and then updates the open screens. load
 * sends a DELETE_COMMENT channel-management request with only the comment id through ZmqClient to
 * "contents", and unwraps an AuthResult from the reply's ContentRequest payload, returning null on
 * no reply or any error. deliver acts only on the first result code. It shows a toast, closes the
 * options sheet, and then either removes the root comment everywhere and pops the screen, or
 * removes a single reply from the list.
 */
package app.ui;

import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;

import java.util.ArrayList;

import org.json.JSONObject;
import org.zeromq.ZMsg;

import app.content.adapter.CommentReplyAdapter;
import app.proto.ReplyProto;
import i.a.task.BackgroundJob;
import app.util.AppHelper;
import app.zmq.ZmqClient;
import net.jalvovan.R;

public class DeleteCommentTask implements BackgroundJob {
    public final CommentDetailFragment fragment;
    public final CommentOptionsBottomSheet dialog;
    public final FragmentActivity fragmentManager;

    public DeleteCommentTask(CommentDetailFragment fragment, CommentOptionsBottomSheet dialog, FragmentActivity fragmentManager) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Object load() {
        // Null unless the reply arrives and parses; exceptions are logged and null is returned.
        ReplyProto.AuthResult resultMessage = null;
        try {
            String contentId = this.fragment.commentObject.getString("id");
            ArrayList<String> idTargets = new ArrayList<>();
            idTargets.add(contentId);
            ReplyProto.AuthDetails.ActionType action = ReplyProto.AuthDetails.ActionType.DELETE_COMMENT;
            // Only the comment id list is filled; the user and scope lists are null because the
            // request targets one comment.
            AbstractMessageLite managementRequest = AppHelper.buildChannelManagementRequest(this.fragment.getContext(), action, -1, -1, null, null, idTargets);
            // Closed in the finally below, even when the request or parsing fails.
            ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            try {
                ZMsg message = new ZMsg();
                message.add(managementRequest.toByteArray());
                ZMsg msgIn = client.request("contents", message);
                if (msgIn != null) {
                    // The reply's first frame is a ContentRequest envelope whose payload holds the
                    // AuthResult.
                    ByteString content = ReplyProto.ContentRequest.parseFrom(msgIn.pop().getData()).getPayload();
                    resultMessage = ReplyProto.AuthResult.parseFrom(content);
                    msgIn.destroy();
                }
            } finally {
                client.close();
            }
        } catch (Exception e) {
            AppHelper.logException("CommentDetailFragment", e);
        }
        return resultMessage;
    }

    @Override
    public void deliver(final Object output) {
        ReplyProto.AuthResult result = (ReplyProto.AuthResult) output;
        if (result != null) {
            try {
                // only the first result code counts as success
                switch (result.getCode().ordinal()) {
                    case 0:
                        Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.delete_comment_success), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        // The "comment" argument holds the comment this screen was opened for;
                        // comparing ids tells whether the deleted comment is that root or one of
                        // its replies.
                        JSONObject original = new JSONObject(this.fragment.getArguments().getString("comment"));
                        if (original.getString("id").equals(this.fragment.commentObject.getString("id"))) {
                            // delete origin
                            for ( Fragment fragment : fragmentManager.getSupportFragmentManager().getFragments()) {
                                if( fragment instanceof ContentDetailFragment ) {
                                    ((ContentDetailFragment) fragment).removeComment(this.fragment.commentObject.getString("id"));
                                }
                            }
                            // The back stack is popped only while the fragment is still attached.
                            if (this.fragment.getActivity() != null) {
                                fragmentManager.getSupportFragmentManager().popBackStack();
                            }
                        }
                        else {
                            ((CommentReplyAdapter)this.fragment.binding.listReplies.getAdapter()).removeById(this.fragment.commentObject.getString("id"));
                        }
                        break;
                }
            }
            catch (Exception e) {
                // Bad JSON, a missing argument or a missing adapter ends up here and is only
                // logged.
                AppHelper.logException("CommentDetailFragment", e);
            }
        }
    }
}
