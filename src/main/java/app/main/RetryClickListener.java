package app.main;

import android.os.Bundle;
import android.view.View;

import net.jalvovan.MainActivity;

/**
 * Retry button of the main screen's config error panel: hides the panel and loads the config again
 * with the saved state the first load had.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Bundle savedInstanceState;

    public RetryClickListener(MainActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void onClick(View view) {
        activity.binding.overlayFrame.setVisibility(View.GONE);
        activity.loadAppConfig(savedInstanceState);
    }
}
