package app.main;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;

import app.main.proto.api.AccountResponse;
import app.proto.VideoSettings.ContentSettingsWrapper;
import i.a.task.BackgroundJob;
import app.zmq.ZmqClient;

import l.b.e_2;

import net.jalvovan.MainApplication;

/**
 * Background job that sends an account request built from accountId and language to the "accounts"
 * endpoint and parses the AccountResponse inside the reply wrapper.
 */
public class LoadUserSessionTask implements BackgroundJob {

    public final MainApplication application;

    public final String accountId;

    public final String language;

    public LoadUserSessionTask(MainApplication application, String accountId, String language) {
        this.application = application;
        this.accountId = accountId;
        this.language = language;
    }

    @Override
    public Object load() {
        // Stays null when no reply arrives or any step throws, so onPostExecute returns early.
        AccountResponse result = null;
        try {
            AbstractMessageLite payload = d.e.d1.a.C0(this.application.getBaseContext(), this.accountId, this.language);
            ZmqClient accountClient = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            e_2 request = new e_2();
            request.b(payload.toByteArray());
            e_2 response = accountClient.request("accounts", request);
            if (response != null) {
                ContentSettingsWrapper wrapper = ContentSettingsWrapper.parseFrom(response.pop().b);
                ByteString wrapperPayload = wrapper.getPayload();
                result = AccountResponse.PARSER.parseFrom(wrapperPayload);
                response.d();
            }
            // The client context is released only on the normal path; an exception before this
            // line skips it.
            accountClient.context.b();
        } catch (Exception e) {
            d.e.d1.a.O("UserLanguage", e);
        }
        return result;
    }

    @Override
    public void onPostExecute(Object result) {
        if (result == null) return;
        AccountResponse contentSettings = (AccountResponse) result;
        try {
            // The status is read but not acted on; only an exception from reading it has an
            // effect, and it is logged under "UserViolation".
            contentSettings.getStatus().ordinal();
        } catch (Exception e) {
            d.e.d1.a.O("UserViolation", e);
        }
    }
}
