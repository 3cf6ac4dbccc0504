/* Stand-in for the Google Mobile Ads SDK (AdMob, not served): only the members the app calls; ads are plain placeholders. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
