package app.ads.appopen;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Set on the app-open ad before it is shown: once it is gone, the manager drops it and loads the next. */
public class AppOpenAdCallback extends FullScreenContentCallback {

    public final AppOpenAdManager manager;

    public final AppOpenAdListener listener;

    public final Activity activity;

    public AppOpenAdCallback(AppOpenAdManager manager, AppOpenAdListener listener, Activity activity) {
        this.manager = manager;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        done();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        done();
    }

    private void done() {
        manager.appOpenAd = null;
        manager.isShowingAd = false;
        listener.onShowAdComplete();
        manager.loadAd(activity);
    }
}
