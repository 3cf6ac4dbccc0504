/*
 * Loads one Google Mobile Ads interstitial for an ad unit and reports through an
 * InterstitialListener: onLoaded or onFailed after load, then onShown, onClicked and onDismissed
 * while showing. load installs an InterstitialCallback on the loaded ad; show replaces it with a
 * callback that reports only dismissal and failure to show, both as onDismissed. load and show
 * return at once unless EnumUtils.isSame(enabledFlag, 1) holds.
 */
package app.ads;

import android.app.Activity;

import app.enums.EnumUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppHelper;

public class InterstitialLoader {

    public interface InterstitialListener {

        void onLoaded(InterstitialLoader loader);

        void onDismissed();

        void onShown();

        void onFailed(JSONObject error);

        void onClicked();

    }

    public Activity activity;

    public int enabledFlag;

    public String adUnitId;

    /**
     * Holds the InterstitialAd once loaded and null before; show returns without effect while it
     * is null.
     */
    public Object ad;

    public InterstitialListener listener;

    public InterstitialLoader(Activity activity, int enabledFlag, String adUnitId) {

        this.activity = activity;

        this.enabledFlag = enabledFlag;

        this.adUnitId = adUnitId;

    }

    public void load() {

        if (!EnumUtils.isSame(this.enabledFlag, 1)) {

            return;

        }

        AdRequest adRequest = new AdRequest.Builder().build();

        // The request uses the application context; the activity itself is needed only by show.
        InterstitialAd.load(this.activity.getApplication(), this.adUnitId, adRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        AppHelper.logError("FHInterstitialAd", loadAdError.toString());

                        try {

                            // Failure reaches the listener as a JSON object with code and message;
                            // JSONObject.put declares JSONException, which is logged instead of
                            // calling the listener.
                            JSONObject errorDic = new JSONObject();

                            errorDic.put("code", loadAdError.getCode());

                            errorDic.put("message", loadAdError.getMessage());

                            if (listener != null) {

                                listener.onFailed(errorDic);

                            }

                        } catch (JSONException ex) {

                            AppHelper.logException("FHInterstitialAd", ex);

                        }

                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {

                        ((InterstitialAd)interstitialAd).setFullScreenContentCallback(new InterstitialCallback(InterstitialLoader.this));

                        // Stored before onLoaded fires, so a listener may call show from inside
                        // onLoaded.
                        ad = interstitialAd;

                        if (listener != null) {

                            listener.onLoaded(InterstitialLoader.this);

                        }

                    }
                });

    }

    /**
     * Replacing the callback here means that after show, clicks and onShown are no longer
     * forwarded, and a failed show is reported the same way as a dismissal.
     */
    public void show() {

        // Returns without any listener call if nothing is loaded or the flag check fails.
        if (ad == null || !EnumUtils.isSame(this.enabledFlag, 1)) {

            return;

        }

        ((InterstitialAd)ad).setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdDismissedFullScreenContent() {

                if (listener != null) {

                    listener.onDismissed();

                }

            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {

                if (listener != null) {

                    listener.onDismissed();

                }

            }

        });

        ((InterstitialAd)ad).show(activity);

    }

}
