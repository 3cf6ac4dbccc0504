/* Stand-in for the Google Mobile Ads SDK (AdMob, not served): only the members the app calls; ads are plain placeholders. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner: loading puts a placeholder text view in it and then tells the listener (on the main thread). */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final LoadAdError error = FullScreenAd.check(adUnitId);
        if (error == null) {
            removeAllViews();
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            float d = getResources().getDisplayMetrics().density;
            int w = adSize == null || adSize.getWidth() < 0 ? -1 : (int) (adSize.getWidth() * d);
            int h = adSize == null || adSize.getHeight() < 0 ? -2 : (int) (adSize.getHeight() * d);
            addView(placeholder, w, h);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (adListener == null) return;
                if (error == null) adListener.onAdLoaded();
                else adListener.onAdFailedToLoad(error);
            }
        });
    }
}
