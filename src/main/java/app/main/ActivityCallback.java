package app.main;

import app.proto.SubscriptionProto;
import i.a.task.JobCallback;

import net.jalvovan.MainActivity;

/**
 * Receives the subscription status fetched at main start and hands it to the activity.
 */
public final class ActivityCallback implements JobCallback {
    public final MainActivity activity;

    public ActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSuccess(Object result) {
        activity.updateCallSession((SubscriptionProto.GoogleSubscriptionReply) result);
    }
}
