/*
 * Bans a comment's author from commenting. load() builds a BAN_USER channel-management request
 * from the fragment's "id" and "uid" extras, sends it to the "contents" endpoint through a
 * ZmqClient and unwraps the reply into an AuthResult. deliver() takes that value and acts only on
 * the first result code: it shows a success toast, removes that user's comments from the fragment
 * and dismisses the options sheet.
 */
package app.ui;

import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.protobuf.AbstractMessageLite;

import java.util.ArrayList;

import app.proto.ReplyProto;
import i.a.task.BackgroundJob;
import app.util.AppHelper;
import app.zmq.ZmqClient;
import org.zeromq.ZMsg;
import net.jalvovan.R;

public class BlockUserTask3 implements BackgroundJob {

    public final ContentDetailFragment fragment;
    public final CommentOptionsBottomSheet dialog;

    public BlockUserTask3(ContentDetailFragment fragment, CommentOptionsBottomSheet dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Nullable
    @Override
    public Object load() {
        ReplyProto.AuthResult response = null;
        ZmqClient client = null;

        try {
            // The "id" extra becomes the single content id and "uid" the single target of the ban,
            // so each list built below holds exactly one entry.
            String id = this.fragment.extras.getString("id");
            String userId = this.fragment.extras.getString("uid");
            ArrayList<String> contentId = new ArrayList<>();
            contentId.add(id);

            ArrayList<ReplyProto.AuthDetails.ActionScope> actionScope = new ArrayList<>();
            actionScope.add(ReplyProto.AuthDetails.ActionScope.COMMENT);

            ArrayList<String> targetIds = new ArrayList<>();
            targetIds.add(userId);

            // The action scope list holds only COMMENT, so the ban sent here covers commenting
            // alone.
            AbstractMessageLite req = AppHelper.buildChannelManagementRequest(this.fragment.getContext(), ReplyProto.AuthDetails.ActionType.BAN_USER, -1L, -1, targetIds, actionScope, contentId);
            client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            ZMsg requestMessage = new ZMsg();
            requestMessage.add(req.toByteArray());
            ZMsg message = client.request("contents", requestMessage);
            // A null reply skips parsing and leaves response null.
            if (message != null) {

                // The reply is unwrapped twice: the first frame parses as a ContentRequest
                // envelope, and its payload parses as the AuthResult.
                ReplyProto.ContentRequest result = ReplyProto.ContentRequest.parseFrom(message.pop().getData());
                response = ReplyProto.AuthResult.parseFrom(result.getPayload());
                message.destroy();
            }

        } catch (Exception ex) {
            AppHelper.logException("ContentDetailFragment", ex);
        } finally {
            // Runs in the finally block, so the client is closed whether the request succeeded,
            // returned null or threw; it is skipped only if construction itself failed.
            if (client != null) {
                client.close();
            }
        }
        // Null when no reply arrives or a step throws; deliver then shows nothing.
        return response;
    }

    @Override
    public void deliver(@Nullable Object data) {
        ReplyProto.AuthResult result = (ReplyProto.AuthResult) data;
        if (result != null) {
            try {

                // The switch uses the enum ordinal, so case 0 means the first declared code; every
                // other code falls through with no toast and the sheet left open.
                switch (result.getCode().ordinal()) {
                    case 0: {
                        Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.block_user_success), Toast.LENGTH_SHORT).show();
                        // Reads the same "uid" extra that load() sent as the ban target, so the
                        // comments removed locally belong to the banned user.
                        this.fragment.removeCommentsByUser(this.fragment.extras.getString("uid"));
                        this.dialog.dismiss();

                    }
                    break;
                }
            } catch (Exception ex) {
                AppHelper.logException("ContentDetailFragment", ex);
            }
        }
    }
}
