/*
 * Deletes one comment. load() sends a DELETE_COMMENT channel-management request naming the
 * fragment's "id" extra to the "contents" endpoint and unwraps the ContentRequest envelope into an
 * AuthResult. deliver() acts only on the first result code: it toasts success, removes the comment
 * locally by the same id and dismisses the options sheet. Other codes and a null result give no
 * feedback.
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

public class DeleteCommentTask2 implements BackgroundJob {

    public final ContentDetailFragment fragment;
    public final CommentOptionsBottomSheet dialog;

    public DeleteCommentTask2(ContentDetailFragment fragment, CommentOptionsBottomSheet dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Nullable
    @Override
    public Object load() {
        ReplyProto.AuthResult response = null;

        try {
            ArrayList<String> id = new ArrayList<>();
            id.add(this.fragment.extras.getString("id"));

            // Only the content-id list is set, with one entry; the target and scope lists are null
            // because a delete needs neither.
            AbstractMessageLite req = AppHelper.buildChannelManagementRequest(this.fragment.getContext(), ReplyProto.AuthDetails.ActionType.DELETE_COMMENT, -1L, -1, null, null, id);
            ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            // The inner try/finally closes the client once it exists, even if the request or
            // parsing throws. The exception then reaches the outer catch and is logged.
            try {
            ZMsg requestMessage = new ZMsg();
            requestMessage.add(req.toByteArray());
            ZMsg message = client.request("contents", requestMessage);
            if (message != null) {

                ReplyProto.ContentRequest result = ReplyProto.ContentRequest.parseFrom(message.pop().getData());
                response = ReplyProto.AuthResult.parseFrom(result.getPayload());
                message.destroy();
            }

            } finally {
                client.close();
            }
        } catch (Exception ex) {
            AppHelper.logException("ContentDetailFragment", ex);
        }
        // Stays null when no reply arrives or any step throws; deliver then does nothing.
        return response;
    }

    @Override
    public void deliver(@Nullable Object data) {
        ReplyProto.AuthResult result = (ReplyProto.AuthResult) data;
        if (result != null) {
            try {

                // Case 0 is the first declared code by ordinal; any other code leaves the comment
                // in the list and the sheet open.
                switch (result.getCode().ordinal()) {
                    case 0: {
                        Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.delete_comment_success), Toast.LENGTH_SHORT).show();
                        // Uses the same "id" extra that load() sent, so the comment removed
                        // locally matches the one deleted remotely.
                        this.fragment.removeComment(this.fragment.extras.getString("id"));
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
