/* Stand-in for the Google Mobile Ads SDK (AdMob, not served): only the members the app calls; ads are plain placeholders. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
