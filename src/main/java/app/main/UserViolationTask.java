/*
 * Background job that reports a detected device or environment violation and, depending on the
 * reply, hands it to the main activity. load() builds the request with
 * AppHelper.buildViolationRequest from the credentials, violation type, flags and JSON parameters.
 * It sends the request to the "accounts" service through ZmqClient and parses the wrapped reply as
 * a ViolationResponse, or returns null on failure. deliver() then calls
 * MainActivity.handleViolation based on the reply status and on whether the type is in a fixed
 * set.
 */
package app.main;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;

import app.proto.VideoSettings.ContentSettingsWrapper;
import app.proto.ViolationProto;
import app.proto.ViolationResponse;
import app.zmq.ZmqClient;
import i.a.task.BackgroundJob;
import org.zeromq.ZMsg;

import net.jalvovan.MainApplication;

import org.json.JSONObject;
import app.util.AppHelper;

public class UserViolationTask implements BackgroundJob {
    public final JSONObject params;
    public final String username;
    public final String password;
    public final int flags;
    public final ViolationProto.ViolationType violationType;
    /**
     * Supplies the context for building the request and the mainActivity reference, which
     * deliver() checks for null before each use.
     */
    public final MainApplication application;

    public UserViolationTask(
        MainApplication application,
        String username,
        String password,
        ViolationProto.ViolationType violationType,
        int flags,
        JSONObject params
    ) {
        this.application = application;
        this.username = username;
        this.password = password;
        this.violationType = violationType;
        this.flags = flags;
        this.params = params;
    }

    @Override
    public Object load() {
        ViolationResponse response = null;
        // Declared outside the try so the finally can release the reply and close the client
        // whatever happens.
        ZmqClient client = null;
        ZMsg data = null;

        try {
            // Build violation request.
            com.google.protobuf.AbstractMessageLite req = AppHelper.buildViolationRequest(
                application.getBaseContext(),
                username,
                password,
                violationType,
                flags,
                params
            );

            // Send request to ZMQ server.
            client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            ZMsg msg = new ZMsg();
            msg.add(req.toByteArray());

            data = client.request("accounts", msg);

            // Unwrap and parse the response.
            if (data != null) {
                // Only the first reply frame is read: a ContentSettingsWrapper whose payload holds
                // the ViolationResponse bytes.
                ByteString payload = ContentSettingsWrapper.parseFrom(data.pop().getData()).getPayload();

                response = ViolationResponse.PARSER.parseFrom(payload);
            }
        } catch (Exception e) {
            AppHelper.logException("UserViolation", e);
        } finally {
            // The reply is destroyed even after a parse failure. Close errors are caught on their
            // own, so they are logged and an already parsed response is still returned.
            if (data != null) {
                data.destroy();
            }
            try {
                if (client != null) {
                    client.close();
                }
            } catch (Exception e) {
                AppHelper.logException("UserViolation", e);
            }
        }

        return response;
    }

    @Override
    public void deliver(Object output) {
        ViolationResponse response = (ViolationResponse) output;
        // Sixteen types qualify. For these, a null reply, an exception or a status other than
        // ordinals 0 and 3 still triggers local handling; other types are handled only on ordinal
        // 3.
        boolean shouldHandleViolation = (
            violationType.equals(ViolationProto.ViolationType.MAGISK) ||
            violationType.equals(ViolationProto.ViolationType.CONSOLE_DEBUG) ||
            violationType.equals(ViolationProto.ViolationType.EMULATOR) ||
            violationType.equals(ViolationProto.ViolationType.ADB_USB_DEBUG) ||
            violationType.equals(ViolationProto.ViolationType.ADB_USB_DEBUG_NATIVE) ||
            violationType.equals(ViolationProto.ViolationType.ADB_WIFI_DEBUG) ||
            violationType.equals(ViolationProto.ViolationType.DISPLAY_MULTIPLE_DEVICES) ||
            violationType.equals(ViolationProto.ViolationType.DISPLAY_PRESENTATION) ||
            violationType.equals(ViolationProto.ViolationType.DISPLAY_INVALID_SIZE) ||
            violationType.equals(ViolationProto.ViolationType.FRD_21) ||
            violationType.equals(ViolationProto.ViolationType.FRD_23) ||
            violationType.equals(ViolationProto.ViolationType.FRD_24) ||
            violationType.equals(ViolationProto.ViolationType.FRD_25) ||
            violationType.equals(ViolationProto.ViolationType.TRC) ||
            violationType.equals(ViolationProto.ViolationType.ITS) ||
            violationType.equals(ViolationProto.ViolationType.PRIVATE_DNS)
        );

        try {
            if (response != null) {
                ViolationResponse.ResponseStatus status = response.getStatus();

                if (status == null) {
                    status = ViolationResponse.ResponseStatus.SUCCESS;
                }

                // Cases go by declaration order. Ordinal 0 does nothing, ordinal 3 hands any type
                // to the main activity, and every other status does so only for the listed types.
                // For example, an EMULATOR report with status ordinal 1 is handled, while an
                // unlisted type with ordinal 1 is not.
                switch (status.ordinal()) {
                    case 0:
                        break;
                    case 3:
                        if (application.mainActivity != null) {
                            application.mainActivity.handleViolation(violationType);
                        }
                        break;
                    default:
                        if (shouldHandleViolation && application.mainActivity != null) {
                            application.mainActivity.handleViolation(violationType);
                        }
                }
            } else if (shouldHandleViolation && application.mainActivity != null) {
                // A null response, from no reply or any failure in load(), falls back to handling
                // the listed types locally.
                application.mainActivity.handleViolation(violationType);
            }
        } catch (Exception e) {
            AppHelper.logException("UserViolation", e);

            // An exception above, including one thrown by handleViolation itself, leads to this
            // call for the listed types.
            if (shouldHandleViolation && application.mainActivity != null) {
                application.mainActivity.handleViolation(violationType);
            }
        }
    }
}
