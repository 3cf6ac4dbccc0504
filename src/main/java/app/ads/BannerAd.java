/*
 * Wraps a Google Mobile Ads banner in a FrameLayout created in the constructor, so callers can
 * place the container in a layout before or after load. load checks the enabled flag, builds an
 * AdView sized from sizeName, starts the request and adds the view to the container. Each load
 * call adds one more AdView to the same container.
 */
package app.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import app.enums.EnumUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class BannerAd {

    public Activity activity;

    public String adUnitId;

    public String sizeName;

    /**
     * load proceeds only when EnumUtils.isSame(adsEnabled, 1) holds; otherwise the container stays
     * empty.
     */
    public int adsEnabled;

    public FrameLayout container;

    public BannerAd(Activity activity, int adsEnabled, String adUnitId, String sizeName) {

        this.activity = activity;

        this.adsEnabled = adsEnabled;

        this.adUnitId = adUnitId;

        this.sizeName = sizeName;

        this.container = new FrameLayout(this.activity);

    }

    public void load() {

        if (!EnumUtils.isSame(this.adsEnabled, 1)) {
            return;
        }

        AdView mAdView = new AdView(this.activity);

        // Passes 1, so getAdSize's own flag check is met on this path.
        AdSize adSize = getAdSize(this.activity, 1);

        mAdView.setAdSize(adSize);

        mAdView.setAdUnitId(adUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

            }

            @Override
            public void onAdLoaded() {

            }

        });


        mAdView.loadAd(adRequest);

        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for width and height, so the view takes the
        // size of the ad it shows.
        container.addView(mAdView, -2, -2);

    }

    /**
     * Gets banner ad size.
     */
    private AdSize getAdSize(Activity activity, int i) {

        // Any flag other than 1 yields null; load never passes one.
        if (!EnumUtils.isSame(i, 1)) {
            return null;
        }

        // A null sizeName throws here, because a switch on a String calls hashCode; any unlisted
        // name falls back to BANNER.
        switch (this.sizeName) {
            case "BANNER":
                return AdSize.BANNER;
            case "FULL_BANNER":
                return AdSize.FULL_BANNER;
            case "LARGE_BANNER":
                return AdSize.LARGE_BANNER;
            case "LEADERBOARD":
                return AdSize.LEADERBOARD;
            case "MEDIUM_RECTANGLE":
                return AdSize.MEDIUM_RECTANGLE;
            case "FLUID":
                return AdSize.FLUID;
            case "WIDE_SKYSCRAPER":
                return AdSize.WIDE_SKYSCRAPER;
            case "ADAPTIVE_BANNER":
                // Determine the screen width (less decorations) to use for the ad width.
                Display display = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // Converts pixels to density-independent pixels, truncating: 1080 px wide at
                // density 2.75 gives 392.
                int adWidth = (int) (widthPixels / density);
                // Get adaptive ad size and return for setting on the ad view.
                return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
            default:
                return AdSize.BANNER;

        }
    }

}
