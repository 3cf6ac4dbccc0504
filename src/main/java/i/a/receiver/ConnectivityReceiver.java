package i.a.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.jalvovan.MainApplication;

/**
 * Registered by MainActivity for USB state changes; re-runs the ADB check of the open item, which
 * acts only while an item is open and its rules ask for it.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ((MainApplication) context.getApplicationContext()).checkAdbForItem();
    }
}
