/*
 * Checks the active network each time a connectivity broadcast arrives. Each of the three checks
 * reports to MainActivity.handleViolation on its own, so one broadcast can raise several
 * violations.
 */
package i.a.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import net.jalvovan.MainActivity;
import net.jalvovan.MainApplication;

import app.util.AppHelper;

/**
 * Registered by MainActivity for connectivity changes; reports a proxy (4), a VPN (5) or private
 * DNS (29) on the new default network.
 */
public class SecurityCheckReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MainActivity mainActivity = ((MainApplication) context.getApplicationContext()).mainActivity;
        // If the application holds no activity, there is nothing to report to, so nothing is
        // checked.
        if (mainActivity == null) {
            return;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = cm.getActiveNetwork();
            // With no active network, for example offline, nothing is reported.
            if (network == null) {
                return;
            }
            // A proxy set for the whole device counts as a proxy violation.
            if (cm.getDefaultProxy() != null) {
                mainActivity.handleViolation(4, null);
            }
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                mainActivity.handleViolation(5, null);
            }
            LinkProperties properties = cm.getLinkProperties(network);
            // isPrivateDnsActive exists only from API 28, so the version test must come before the
            // call.
            if (Build.VERSION.SDK_INT >= 28 && properties != null && properties.isPrivateDnsActive()) {
                mainActivity.handleViolation(29, null);
            }
        } catch (Exception e) {
            AppHelper.logException("SecurityCheckReceiver", e);
        }
    }
}
