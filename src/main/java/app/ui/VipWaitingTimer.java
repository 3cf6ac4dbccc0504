package app.ui;

import android.os.CountDownTimer;

/**
 * Runs while a purchase waits for payment confirmation; when it ends, the purchases are queried
 * again so the page shows the new state.
 */
public class VipWaitingTimer extends CountDownTimer {
    public final VipPackageFragment fragment;

    public VipWaitingTimer(VipPackageFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (fragment.parentFragment != null && fragment.parentFragment.billingLifecycle != null) {
            fragment.parentFragment.billingLifecycle.queryPurchases();
        }
    }
}
