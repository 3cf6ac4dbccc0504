/*
 * Click handler for the splash screen's Continue button. It shows the loading view, hides the
 * button and passes the activity's launch intent to routeIntent, or a new empty intent when the
 * activity has none.
 */
package app.main;

import android.content.Intent;
import android.view.View;

import net.jalvovan.SplashActivity;

public final class SplashContinueListener implements View.OnClickListener {
    public final SplashActivity activity;

    public SplashContinueListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final SplashActivity activity = this.activity;

        // Play loading animation and hide "Continue" button.
        activity.binding.loadingView.setVisibility(View.VISIBLE);
        activity.binding.continueButton.setVisibility(View.GONE);

        Intent i = activity.getIntent() != null ? activity.getIntent() : new Intent();
        activity.routeIntent(i);
    }
}
