/*
 * Sends the current state of the sensitive-content switch to the "accounts" service as an
 * adult-mode request. It unwraps the reply's ContentSettingsWrapper payload into a
 * ContentSettingsResponse. deliver then clears the fragment's sensitiveChecked flag, whether the
 * call succeeded, failed or got no reply.
 */
package app.ui;

import com.google.protobuf.AbstractMessageLite;

import i.a.task.BackgroundJob;
import app.util.AppHelper;
import app.proto.account.ContentSettingsResponse;
import app.proto.VideoSettings.ContentSettingsWrapper;
import app.proto.SettingsProto.ToggleState;
import app.zmq.ZmqClient;
import org.zeromq.ZMsg;

public class ContentSettingLoader implements BackgroundJob {

    public final ContentSettingFragment fragment;

    public ContentSettingLoader(ContentSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object load() {
        ContentSettingsResponse response = null;
        try {
            ToggleState value;
            // The switch is read when load runs, and its checked state at that moment picks
            // ENABLED or DISABLED.
            if (fragment.binding.sensitiveContentSwitch.isChecked()) {
                value = ToggleState.ENABLED;
            } else {
                value = ToggleState.DISABLED;
            }
            AbstractMessageLite request = AppHelper.buildAdultModeRequest(
                    fragment.getContext(),
                    value
            );
            ZmqClient client = new ZmqClient(
                    "HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI",
                    false
            );
            ZMsg query = new ZMsg();
            query.add(request.toByteArray());
            try {
                // The reply is destroyed only after both parse steps succeed. The finally block
                // closes the client in every case.
                ZMsg reply = client.request("accounts", query);
                if (reply != null) {
                    ContentSettingsWrapper wrapper = ContentSettingsWrapper.parseFrom(reply.pop().getData());
                    response = ContentSettingsResponse.parser().parseFrom(
                            wrapper.getPayload()
                    );
                    reply.destroy();
                }
            } finally {
                client.close();
            }
        } catch (Exception e) {
            AppHelper.logException("ContentSettingFragment", e);
        }
        return response;
    }

    @Override
    public void deliver(Object objC) {
        ContentSettingsResponse response = (ContentSettingsResponse) objC;
        if (response != null) {
            try {
                // A result number that the enum does not know makes forNumber return null, which
                // then falls back to SUCCESS.
                ContentSettingsResponse.Result state = ContentSettingsResponse.Result.forNumber(
                        response.getResult().getNumber()
                );
                if (state == null) {
                    state = ContentSettingsResponse.Result.SUCCESS;
                }
                state.ordinal();
            } catch (Exception e) {
                AppHelper.logException("ContentSettingFragment", e);
            }
        }
        // This runs outside the null check, so the flag is reset even when load returned null.
        fragment.sensitiveChecked = false;
    }

}
