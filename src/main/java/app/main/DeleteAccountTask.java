/*
 * The request is built and serialized on the AsyncTask worker thread, then sent to the "accounts"
 * service through a ZmqClient. Any reply counts as true; its content is never read.
 */
package app.main;

import android.os.AsyncTask;

import app.proto.VideoSettings;
import app.util.AppHelper;
import app.zmq.ZmqClient;

import net.jalvovan.MainActivity;

import org.zeromq.ZMsg;

/**
 * Sends the ACCOUNT_DELETION request built by the delete-account dialog to the accounts service.
 * Returns whether a reply came back.
 */
public class DeleteAccountTask extends AsyncTask<Void, Void, Boolean> {
    public final MainActivity activity;
    public final VideoSettings.ContentSettingsWrapper.Builder request;

    public DeleteAccountTask(MainActivity activity, VideoSettings.ContentSettingsWrapper.Builder request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        boolean replied = false;
        try {
            ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            try {
                ZMsg msg = new ZMsg();
                msg.add(request.build().toByteArray());
                // A null reply means no answer arrived, so the task returns false.
                ZMsg reply = client.request("accounts", msg);
                if (reply != null) {
                    replied = true;
                    // The reply is destroyed unread because only its arrival matters.
                    reply.destroy();
                }
            } finally {
                // The client is closed in finally, so it closes even when sending throws.
                client.close();
            }
        } catch (Exception e) {
            // Errors are logged and the task yields false, the same result as no reply.
            AppHelper.logException("DeleteAccount", e);
        }
        return replied;
    }
}
