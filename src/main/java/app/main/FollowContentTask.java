/*
 * Background job that sends a subscribe request for a user to the "accounts" service over ZeroMQ
 * and, on success, adds the followed content to the profile. load makes the request and unwraps
 * the reply from a ContentSettingsWrapper into a FollowResponse. deliver then acts on the status
 * ordinal. The target may be a Section2 or a VideoDetail; its fields are copied into a new
 * Section2 that carries the userId and is passed to MainActivity.addPostToProfile.
 */
package app.main;

import android.widget.Toast;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;

import java.io.Serializable;
import java.util.Objects;

import app.proto.VideoSettings.ContentSettingsWrapper;
import app.main.proto.api.FollowResponse;
import app.proto.ActionType;
import app.proto.SettingsProto.VideoDetail;
import app.proto.SettingsProto.Kind;
import app.proto.SettingsProto.Section2;
import i.a.task.BackgroundJob;
import app.zmq.ZmqClient;

import org.zeromq.ZMsg;

import net.jalvovan.MainActivity;
import net.jalvovan.MainApplication;
import net.jalvovan.R;
import app.util.AppHelper;

public class FollowContentTask implements BackgroundJob {

    public final MainApplication application;

    public final String userId;

    /**
     * The content being followed. deliver handles only Section2 and VideoDetail; any other type
     * leaves the defaults: empty id, title and cover, Kind.VIDEO, size 0 and not sessional.
     */
    public final Serializable target;

    public final MainActivity activity;

    public FollowContentTask(MainApplication application, String userId, Serializable target, MainActivity activity) {
        this.application = application;
        this.userId = userId;
        this.target = target;
        this.activity = activity;
    }

    @Override
    public Object load() {
        // Stays null when no reply arrives or any step throws; deliver then shows the
        // generic error toast.
        FollowResponse result = null;
        try {
            // The request carries ActionType.SUBSCRIBE and the userId; target is not part of it
            // and is used only in deliver.
            AbstractMessageLite payload = AppHelper.buildFollowRequest(this.application.getApplicationContext(), ActionType.SUBSCRIBE, userId);
            ZmqClient accountClient = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            ZMsg response = null;
            try {
                ZMsg request = new ZMsg();
                request.add(payload.toByteArray());
                // Only the first frame popped from the reply is parsed, as a wrapper whose payload
                // bytes hold the FollowResponse.
                response = accountClient.request("accounts", request);
                if (response != null) {
                    ContentSettingsWrapper wrapper = ContentSettingsWrapper.parseFrom(response.pop().getData());
                    ByteString wrapperPayload = wrapper.getPayload();
                    result = FollowResponse.PARSER.parseFrom(wrapperPayload);
                }
            } finally {
                // Destroys the reply and closes the client even when parsing throws; the outer
                // catch then logs the error and null is returned.
                if (response != null) {
                    response.destroy();
                }
                accountClient.close();
            }
        } catch (Exception e) {
            AppHelper.logException("FollowContent", e);
        }
        return result;
    }

    @Override
    public void deliver(Object result) {
        FollowResponse followEntity = (FollowResponse) result;
        try {
            if (followEntity != null) {
                // Dispatches on the ordinal of the status enum: 0 is treated as success, 4 is
                // ignored silently, and every other ordinal shows the generic error toast.
                // Reordering the enum's constants would change this mapping.
                switch (followEntity.getStatus().ordinal()) {
                    case 0:
                        String contentId = "";
                        String contentName = "";
                        String contentCover = "";
                        Kind kind = Kind.VIDEO;
                        long size = 0;
                        boolean sessional = false;
                        if (this.target instanceof Section2) {
                            Section2 target = (Section2) this.target;
                            contentId = target.getId();
                            contentName = target.getTitle();
                            contentCover = target.getImagePath();
                            kind = target.getKind();
                            size = target.getSize();
                            sessional = target.getSessional();
                        } else if (this.target instanceof VideoDetail) {
                            VideoDetail target = (VideoDetail) this.target;
                            contentId = target.getId();
                            contentName = target.getTitle();
                            size = target.getSize();
                            sessional = target.getSessional();
                        }
                        Section2.Builder sectionBuilder = Section2.newBuilder();
                        sectionBuilder.setUserId(this.userId);
                        sectionBuilder.setKind(kind);
                        sectionBuilder.setId(contentId);
                        sectionBuilder.setTitle(contentName);
                        Objects.requireNonNull(contentCover);
                        sectionBuilder.setImagePath(contentCover);
                        sectionBuilder.setSessional(sessional);
                        sectionBuilder.setSize(size);
                        Section2 newSection2 = sectionBuilder.build();
                        this.activity.addPostToProfile(newSection2);
                        // The toast text is the followed string resource, a space, then the
                        // content id; for example, an id "abc" gives the resource text followed by
                        // " abc".
                        Toast.makeText(this.application.getApplicationContext(), this.application.getString(R.string.followed) + " " + contentId, Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        break;
                    default:
                        Toast.makeText(this.application.getApplicationContext(), this.application.getString(R.string.default_error), Toast.LENGTH_SHORT).show();
                        break;
                }
            } else {
                Toast.makeText(this.application.getApplicationContext(), this.application.getString(R.string.default_error), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Failures while building the section or showing the UI are logged, not propagated.
            AppHelper.logException("FollowContent", e);
        }
    }
}
