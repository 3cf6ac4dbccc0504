package app.webbridge;

import net.jalvovan.MainActivity;

/**
 * Run on the UI thread when the native key carries the Frida marker during the certificate check:
 * reports violation 8, as MainActivity does for the same marker.
 */
public class MainActivityDismissTask implements Runnable {
    public final MainActivity activity;

    public MainActivityDismissTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handleViolation(8, null);
    }
}
