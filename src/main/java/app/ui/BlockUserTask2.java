/*
 * Bans the author of the comment shown in a CommentDetailFragment and then updates the screens
 * that show that user's comments. load does the network part: it reads the comment's id and uid,
 * builds a BAN_USER channel-management request scoped to comments, sends it through a ZmqClient to
 * "contents", and unwraps an AuthResult from the reply's ContentRequest payload. deliver receives
 * that result, or null when anything failed. On success it shows a toast, closes the options
 * sheet, strips the user's comments from open ContentDetailFragments, and either pops the detail
 * screen or trims its reply list.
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

public class BlockUserTask2 implements BackgroundJob {
    /**
     * The comment being acted on; its commentObject supplies both the id and uid, and its
     * arguments hold the root comment JSON.
     */
    public final CommentDetailFragment fragment;
    public final CommentOptionsBottomSheet dialog;
    /**
     * Despite its name this is the host activity; it is only used to reach its support fragment
     * manager.
     */
    public final FragmentActivity fragmentManager;

    public BlockUserTask2(CommentDetailFragment fragment, CommentOptionsBottomSheet dialog, FragmentActivity fragmentManager) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Object load() {
        // Stays null unless a reply arrives and parses; any exception before that is logged and
        // null is returned, which deliver ignores.
        ReplyProto.AuthResult resultMessage = null;
        try {
            String contentId = this.fragment.commentObject.getString("id");
            String targetUID = this.fragment.commentObject.getString("uid");
            // Three one-element lists: the target comment id, the COMMENT scope, and the uid of
            // the user to ban.
            ArrayList<String> idTargets = new ArrayList<>();
            idTargets.add(contentId);
            ArrayList<ReplyProto.AuthDetails.ActionScope> scopeTargets = new ArrayList<>();
            scopeTargets.add(ReplyProto.AuthDetails.ActionScope.COMMENT);
            ArrayList<String> uidTargets = new ArrayList<>();
            uidTargets.add(targetUID);
            ReplyProto.AuthDetails.ActionType action = ReplyProto.AuthDetails.ActionType.BAN_USER;
            AbstractMessageLite managementRequest = AppHelper.buildChannelManagementRequest(this.fragment.getContext(), action, -1, -1, uidTargets, scopeTargets, idTargets);
            // The client is closed in the finally below, even when the request or parsing throws.
            ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            try {
                ZMsg message = new ZMsg();
                message.add(managementRequest.toByteArray());
                // A null reply leaves resultMessage null, so deliver does nothing.
                ZMsg msgIn = client.request("contents", message);
                if (msgIn != null) {
                    // The first frame of the reply is a ContentRequest envelope whose payload
                    // bytes hold the AuthResult.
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
        // A null output casts without error and is skipped by the check below.
        ReplyProto.AuthResult result = (ReplyProto.AuthResult) output;
        if (result != null) {
            try {
                // only the first result code counts as success
                switch (result.getCode().ordinal()) {
                    case 0:
                        Toast.makeText(this.fragment.getContext(), this.fragment.getString(net.jalvovan.R.string.block_user_success), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        JSONObject original = new JSONObject(this.fragment.getArguments().getString("comment"));
                        // Every open ContentDetailFragment drops this user's comments before the
                        // code decides whether this detail screen stays open.
                        for ( Fragment fragment : fragmentManager.getSupportFragmentManager().getFragments()) {
                            if( fragment instanceof ContentDetailFragment ) {
                                ((ContentDetailFragment) fragment).removeCommentsByUser(this.fragment.commentObject.getString("uid"));
                            }
                        }
                        // If the banned user wrote the root comment this screen was opened for,
                        // the whole screen is popped; otherwise only that user's replies are
                        // removed from the reply adapter.
                        if (original.getString("uid").equals(this.fragment.commentObject.getString("uid"))) {
                            // delete origin
                            if (this.fragment.getActivity() != null) {
                                // Popped only while the fragment is still attached to an activity.
                                fragmentManager.getSupportFragmentManager().popBackStack();
                            }
                        }
                        else {
                            ((CommentReplyAdapter)this.fragment.binding.listReplies.getAdapter()).removeByUid(this.fragment.commentObject.getString("uid"));
                        }
                        break;
                }
            } catch (Exception e) {
                // A missing JSON key or a missing adapter throws here and is only logged.
                AppHelper.logException("CommentDetailFragment", e);
            }
        }
    }
}
