/*
 * Blocks one user through a BOYCOTT user-to-user relation request sent to the "accounts" endpoint,
 * and reports the outcome on the news-feed bottom sheet. load() builds and sends the request over
 * a ZmqClient and unwraps the reply from a ContentSettingsWrapper into a UserActionResponse.
 * deliver() branches on the status. The first constant toasts "blocked" plus the user's name,
 * removes the user's content from home and dismisses the sheet. The second toasts a block error
 * and dismisses. The fifth hands off to the activity's violation handling, and anything else shows
 * the default error.
 */
package app.ui;

import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.protobuf.AbstractMessageLite;

import app.proto.VideoSettings;
import app.proto.SettingsProto;
import i.a.task.BackgroundJob;
import app.util.AppHelper;
import app.zmq.ZmqClient;
import org.zeromq.ZMsg;
import net.jalvovan.MainActivity;
import net.jalvovan.R;

public class BoycottTask implements BackgroundJob {

    public final NewsFeedBottomSheet sheet;
    public final String userId;
    public final String userName;
    public final MainActivity activity;

    public BoycottTask(NewsFeedBottomSheet sheet, String userId, String userName, MainActivity activity){
        this.sheet = sheet;
        this.userId = userId;
        this.userName = userName;
        this.activity = activity;
    }

    @Nullable
    @Override
    public Object load() {
        VideoSettings.UserActionResponse response = null;
        ZmqClient client = null;
        // Declared outside the try so the finally block can destroy the reply even when parsing it
        // throws.
        ZMsg message = null;

        try {
            SettingsProto.RelationAction action = SettingsProto.RelationAction.BOYCOTT;

            AbstractMessageLite req = AppHelper.buildUserToUserRequest(this.sheet.getContext(), action, userId);
            client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            ZMsg requestMessage = new ZMsg();
            requestMessage.add(req.toByteArray());
            message = client.request("accounts", requestMessage);
            if (message != null) {

                // The first frame is the wrapper; its payload bytes hold the actual
                // UserActionResponse.
                VideoSettings.ContentSettingsWrapper result = VideoSettings.ContentSettingsWrapper.parseFrom(message.pop().getData());
                response = VideoSettings.UserActionResponse.parseFrom(result.getPayload());
            }
        } catch (Exception ex) {
            AppHelper.logException("NewsFeedBottomSheet", ex);
        } finally {
            if (message != null) {
                message.destroy();
            }
            if (client != null) {
                // Closing is wrapped in its own try, so a failure while closing is logged and
                // load() still returns whatever response was parsed.
                try {
                    client.close();
                } catch (Exception ex) {
                    AppHelper.logException("NewsFeedBottomSheet", ex);
                }
            }
        }
        // Null when no reply arrives or anything throws; deliver shows the generic error toast in
        // that case.
        return response;
    }

    @Override
    public void deliver(@Nullable Object data) {
        VideoSettings.UserActionResponse result = (VideoSettings.UserActionResponse) data;
        try {
            // A null result means no parsed reply. The toast is shown without dismissing, so the
            // sheet stays open for another try.
            if (result == null) {

                Toast.makeText(this.sheet.getContext(), this.sheet.getString(R.string.default_error), Toast.LENGTH_SHORT).show();
                return;
            }

            // The switch keys on the enum ordinal, so the branches depend on the declaration order
            // of the status constants; reordering them changes which branch runs.
            switch (result.getStatus().ordinal()) {
                case 0: {
                    Toast.makeText(this.sheet.getContext(), this.sheet.getString(R.string.blocked_text) + " " + this.userName, Toast.LENGTH_SHORT).show();
                    // Removal is keyed by the user id sent in the request, so content from that
                    // user is removed from the home screen.
                    this.activity.removeContentFromHome(this.userId);
                    this.sheet.dismiss();
                }
                break;

                case 1: {
                    Toast.makeText(this.sheet.getContext(), this.sheet.getString(R.string.block_error), Toast.LENGTH_SHORT).show();
                    this.sheet.dismiss();
                }
                break;
                // Unlike the branches above, this one neither toasts nor dismisses the sheet; the
                // activity's handleViolation takes over.
                case 4:
                    this.activity.handleViolation(2, null);
                    break;
                default: {
                    Toast.makeText(this.sheet.getContext(), this.sheet.getString(R.string.default_error), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        } catch (Exception ex) {
            AppHelper.logException("NewsFeedBottomSheet", ex);
        }
    }
}
