/*
 * Runs once the Mobile Ads SDK reports that initialization is complete. It writes one debug log
 * line for each mediation adapter, with its description and latency, and then asks the
 * application's app-open ad manager to load an ad. Ad loading therefore starts only after the
 * SDK's completion callback.
 */
package app.main;

import android.util.Log;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

import net.jalvovan.MainApplication;

public class AdMobInitListener implements OnInitializationCompleteListener {
    public final MainApplication application;

    public AdMobInitListener(MainApplication application) {
        this.application = application;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        // Log the status of each adapter
        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
        for (String adapterClass : statusMap.keySet()) {
            AdapterStatus status = statusMap.get(adapterClass);
            Log.d("InitAdmob", String.format(
                    "Adapter name: %s, Description: %s, Latency: %d",
                    adapterClass, status.getDescription(), status.getLatency()));
        }

        // The ad load runs after the logging loop, once for each completion callback.
        this.application.appOpenAdManager.loadAd(this.application.getApplicationContext());
    }
}
