/*
 * Asks the subscription service for Play subscription data as an AsyncTaskRunner job. load()
 * builds the request with AppHelper, sends it as one frame on a pool thread and unwraps the reply.
 * deliver() then maps the result onto the JobCallback on the main thread. A null from load()
 * stands for any failure.
 */
package i.a.request;

import android.app.Activity;

import app.proto.SubscriptionProto;
import app.proto.SubscriptionProto.GoogleSubscriptionReply;
import app.util.AppHelper;
import app.zmq.ZmqClient;

import i.a.task.BackgroundJob;
import i.a.task.JobCallback;

import org.zeromq.ZMsg;

/**
 * A Google Play subscription request to service "jalvovan-subscription": by default the status of
 * the user's subscriptions. The GoogleSubscriptionReply goes to onSuccess, a failure's text to
 * onError; onComplete follows either.
 */
public class SubscriptionRequest implements BackgroundJob {

    private static final String TAG = "SubscriptionRequest";

    public final Activity activity;
    public final JobCallback callback;
    private final SubscriptionProto.GoogleSubscriptionRequest.Action action;
    private final String packageName;
    private final String productId;
    private final String purchaseToken;

    public SubscriptionRequest(Activity activity, JobCallback callback) {
        // A status request needs no package, product or purchase token, so those stay null.
        this(activity, callback, SubscriptionProto.GoogleSubscriptionRequest.Action.SUBSCRIPTION_STATUS, null, null, null);
    }

    public SubscriptionRequest(Activity activity, JobCallback callback,
                               SubscriptionProto.GoogleSubscriptionRequest.Action action, String packageName,
                               String productId, String purchaseToken) {
        this.activity = activity;
        this.callback = callback;
        this.action = action;
        this.packageName = packageName;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public Object load() {
        // Each call makes a new client, and the finally block closes its ZeroMQ context on every
        // path.
        ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
        try {
            SubscriptionProto.Subscription request = AppHelper.buildSubscriptionRequest(activity, action, packageName,
                    productId, purchaseToken);
            ZMsg message = new ZMsg();
            message.add(request.toByteArray());
            ZMsg reply = client.request("jalvovan-subscription", message);
            // ZmqClient returns null on timeout or on a send failure.
            if (reply == null) {
                return null;
            }
            // Only the first frame is read. It is a Subscription envelope whose message_ bytes
            // hold the GoogleSubscriptionReply, so the reply is parsed twice.
            byte[] frame = reply.pop().getData();
            reply.destroy();
            return GoogleSubscriptionReply.PARSER.parseFrom(SubscriptionProto.Subscription.PARSER.parseFrom(frame).message_);
        } catch (Exception e) {
            // Parse errors and empty replies end up here as null.
            AppHelper.logException(TAG, e);
            return null;
        } finally {
            client.close();
        }
    }

    @Override
    public void deliver(Object result) {
        // load() returns only a GoogleSubscriptionReply or null, so the cast holds.
        GoogleSubscriptionReply reply = (GoogleSubscriptionReply) result;
        if (reply == null) {
            // The cause of a null result is only logged, so the user sees the generic error text.
            callback.onError(activity.getString(net.jalvovan.R.string.default_error));
        } else if (reply.getErrorNo() != GoogleSubscriptionReply.ErrorNo.SUCCESS) {
            callback.onError(reply.getErrorMsg());
        } else {
            callback.onSuccess(reply);
        }
        // onComplete runs after onError or onSuccess on every path.
        callback.onComplete();
    }
}
