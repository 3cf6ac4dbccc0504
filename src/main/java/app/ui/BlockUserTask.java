/*
 * Background job that asks the accounts service to block a creator and then updates the screen
 * with the outcome. load() builds a user-to-user request with the BOYCOTT action for productId and
 * sends it through a ZeroMQ client. It unwraps the reply into a UserActionResponse and returns
 * null when there is no reply or anything throws. deliver() reads that result back and acts on its
 * status.
 */
package app.ui;

import android.widget.Toast;

import com.google.protobuf.AbstractMessageLite;

import app.proto.SettingsProto;
import app.proto.VideoSettings;
import i.a.task.BackgroundJob;
import app.util.AppHelper;
import app.zmq.ZmqClient;

import org.zeromq.ZMsg;

import net.jalvovan.MainActivity;
import net.jalvovan.R;

public class BlockUserTask implements BackgroundJob {
    public final CreatorFragment fragment;
    public final String productId;
    public final MainActivity activity;
    public final String productName;

    public BlockUserTask(CreatorFragment fragment2, String productId2, MainActivity activity2, String productName) {
        this.fragment = fragment2;
        this.productId = productId2;
        this.activity = activity2;
        this.productName = productName;
    }

    @Override
    public Object load() {
        VideoSettings.UserActionResponse response = null;
        try {
            SettingsProto.RelationAction action = SettingsProto.RelationAction.BOYCOTT;
            AbstractMessageLite actionReq = AppHelper.buildUserToUserRequest(this.fragment.getContext(), action, this.productId);
            ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            try {
            ZMsg request = new ZMsg();
            request.add(actionReq.toByteArray());
            ZMsg reply = client.request("accounts", request);
            if (reply != null) {
                // The reply's first frame is a wrapper message whose payload holds the serialized
                // response; both parses throw on malformed bytes, and the outer catch then yields
                // a null result.
                response = VideoSettings.UserActionResponse.parseFrom(VideoSettings.ContentSettingsWrapper.parseFrom(reply.pop().getData()).getPayload());
                reply.destroy();
            }
            } finally {
                // Closing in finally releases the client even when the request or parsing throws.
                client.close();
            }
            return response;
        } catch (Exception any) {
            AppHelper.logException("CreatorFragment", any);
            return response;
        }
    }

    @Override
    public void deliver(Object result) {
        VideoSettings.UserActionResponse reply = (VideoSettings.UserActionResponse) result;
        try {
            if (reply != null) {
                int ordinal = reply.getStatus().ordinal();
                // Status ordinal 0 is success, ordinal 4 goes to handleViolation(2), and every
                // other status shows the generic error toast.
                if (ordinal != 0) {
                    if (ordinal != 4) {
                        Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.default_error), 0).show();
                    } else {
                        this.activity.handleViolation(2, null);
                    }
                } else {
                    // On success the creator's content is removed from home before the toast, and
                    // popping the back stack then leaves the blocked creator's screen.
                    this.activity.removeContentFromHome(this.productId);
                    Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.blocked) + " " + this.productName, 0).show();
                    this.fragment.getActivity().getSupportFragmentManager().popBackStack();
                }
            } else {
                // A null result, from no reply or any exception in load(), gets the same generic
                // error as an unknown status.
                Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.default_error), 0).show();
            }
        } catch (Exception ex) {
            AppHelper.logException("CreatorFragment", ex);
        }
    }
}
