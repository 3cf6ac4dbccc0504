package app.ads.appopen;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Holds at most one loaded app-open ad. MainApplication shows it when the app comes to the
 * foreground; AppOpenAdCallback clears it and loads the next one when it is closed.
 */
public class AppOpenAdManager {

    // Google's published sample unit for app-open ads.
    public static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921";

    public AppOpenAd appOpenAd;

    public boolean isLoadingAd;

    public boolean isShowingAd;

    public void loadAd(Context context) {
        // One load at a time, and none while an ad is waiting to be shown.
        if (isLoadingAd || isAdAvailable()) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(context, AD_UNIT_ID, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                isLoadingAd = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                isLoadingAd = false;
                Log.d("AppOpenAdManager", "The app open ad failed to load: " + loadAdError.getMessage());
            }
        });
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }
}
