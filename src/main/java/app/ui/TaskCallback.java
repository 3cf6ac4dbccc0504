/*
 * Job callback for VipStatusFragment. On success it reloads subscriptions with false. Start and
 * complete are forwarded to the shared Callbacks notifiers.
 */
package app.ui;

import app.proto.SubscriptionProto;
import i.a.task.Callbacks;
import i.a.task.JobCallback;

public class TaskCallback implements JobCallback {
    public final VipStatusFragment fragment;

    public TaskCallback(VipStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {

        // The cast throws ClassCastException if data is any other type, so success requires a
        // GoogleSubscriptionReply.
        SubscriptionProto.GoogleSubscriptionReply result = (SubscriptionProto.GoogleSubscriptionReply) data;
        fragment.loadSubscriptions(false);
    }

    @Override
    public void onStart() {
        Callbacks.notifyStart(this);
    }

    @Override
    public void onComplete() {
        Callbacks.notifyComplete(this);
    }

    @Override
    public void onError(String error) {
    }

}
