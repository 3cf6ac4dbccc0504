/*
 * Sends the built MobileNotificationMsg to the "jalvovan-notification" service on the worker
 * thread. It then unwraps the NotificationReply inside the answer. Back on the main thread, a
 * successful reply stores the new-notification count on the application object and redraws the
 * badge.
 */
package app.main;

import android.os.AsyncTask;

import app.proto.NotificationProto.MobileNotificationMsg;
import app.proto.NotificationProto.NotificationReply;
import app.util.AppHelper;
import app.zmq.ZmqClient;

import net.jalvovan.MainActivity;

import org.zeromq.ZMsg;

/**
 * Asks the notification service how many notifications are new and shows the count on the
 * notification tab.
 */
public class NotificationFetchTask extends AsyncTask<Void, Void, NotificationReply> {
    public final MainActivity activity;
    public final MobileNotificationMsg.Builder message;

    public NotificationFetchTask(MainActivity activity, MobileNotificationMsg.Builder message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public NotificationReply doInBackground(Void... params) {
        NotificationReply reply = null;
        // The client is declared outside the try so that finally can close it; it stays null if
        // the constructor throws, hence the null check.
        ZmqClient client = null;
        try {
            client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            ZMsg msg = new ZMsg();
            msg.add(message.build().toByteArray());
            ZMsg rep = client.request("jalvovan-notification", msg);
            if (rep != null) {
                // The parse has two stages: the answer is a MobileNotificationMsg whose message
                // bytes hold the serialized NotificationReply.
                reply = NotificationReply.parseFrom(MobileNotificationMsg.parseFrom(rep.pop().getData()).getMessage());
                rep.destroy();
            }
        } catch (Exception e) {
            // A failure is logged and the task returns null, which onPostExecute treats like no
            // reply.
            AppHelper.logException("MainActivity", e);
        } finally {
            if (client != null) {
                client.close();
            }
        }
        return reply;
    }

    @Override
    public void onPostExecute(NotificationReply reply) {
        // One entry per new notification; anything but SUCCESS leaves the badge off.
        if (reply != null && reply.getErrorNo() == NotificationReply.ErrorNo.SUCCESS) {
            // The count is stored before showNotificationBadge runs, so the badge reflects the new
            // value.
            activity.mainApplication.newNotificationCount = reply.getNotificationCount();
            MainActivity.showNotificationBadge(activity);
        }
    }
}
