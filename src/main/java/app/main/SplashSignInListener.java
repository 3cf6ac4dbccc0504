/*
 * Click handler on the splash screen that shows the loading view, hides the Continue button and
 * starts a SplashConfigTask for the activity through AsyncTaskRunner. Each click creates and runs
 * its own task.
 */
package app.main;

import android.view.View;

import i.a.task.AsyncTaskRunner;

import net.jalvovan.SplashActivity;

public final class SplashSignInListener implements View.OnClickListener {
    public final SplashActivity activity;

    public SplashSignInListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final SplashActivity activity = this.activity;

        // Play loading animation and hide "Continue" button.
        activity.binding.loadingView.setVisibility(View.VISIBLE);
        activity.binding.continueButton.setVisibility(View.GONE);

        new AsyncTaskRunner<>(new SplashConfigTask(activity)).execute();
    }
}
