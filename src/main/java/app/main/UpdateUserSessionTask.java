/*
 * Background job that sends an account language request to the "accounts" service over ZeroMQ and
 * parses the reply into an AccountResponse. load returns the parsed response, or null after
 * logging any failure under "UpdateUserSession". deliver ignores null; otherwise it only reads the
 * status ordinal and logs any exception from that read.
 */
package app.main;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;

import app.main.proto.api.AccountResponse;
import app.proto.VideoSettings.ContentSettingsWrapper;
import i.a.task.BackgroundJob;
import app.zmq.ZmqClient;

import org.zeromq.ZMsg;

import net.jalvovan.MainApplication;
import app.util.AppHelper;

public class UpdateUserSessionTask implements BackgroundJob {

    public final MainApplication application;

    public final String accountId;

    public final String language;

    public UpdateUserSessionTask(MainApplication application, String accountId, String language) {
        this.application = application;
        this.accountId = accountId;
        this.language = language;
    }

    @Override
    public Object load() {
        // Stays null when no reply arrives or any step throws, so deliver returns early.
        AccountResponse result = null;
        try {
            AbstractMessageLite payload = AppHelper.buildAccountLanguageRequest(this.application.getBaseContext(), this.accountId, this.language);
            // The client is created after the request payload is built, so a failed build opens no
            // connection.
            ZmqClient accountClient = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            try {
                ZMsg request = new ZMsg();
                request.add(payload.toByteArray());
                ZMsg response = accountClient.request("accounts", request);
                if (response != null) {
                    // This inner finally destroys the reply as soon as parsing ends, even when
                    // parsing throws.
                    try {
                        // Only the first frame is parsed, as a wrapper whose payload bytes hold
                        // the AccountResponse.
                        ContentSettingsWrapper wrapper = ContentSettingsWrapper.parseFrom(response.pop().getData());
                        ByteString wrapperPayload = wrapper.getPayload();
                        result = AccountResponse.PARSER.parseFrom(wrapperPayload);
                    } finally {
                        response.destroy();
                    }
                }
            } finally {
                // The client context is released whether or not an earlier step threw.
                accountClient.close();
            }
        } catch (Exception e) {
            AppHelper.logException("UpdateUserSession", e);
        }
        return result;
    }

    @Override
    public void deliver(Object result) {
        // Null means that no reply arrived or that load already logged a failure.
        if (result == null) return;
        AccountResponse contentSettings = (AccountResponse) result;
        try {
            contentSettings.getStatus().ordinal();
        } catch (Exception e) {
            AppHelper.logException("UserViolation", e);
        }
    }
}
