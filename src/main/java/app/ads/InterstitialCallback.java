/*
 * Forwards the full-screen events of a loaded interstitial to its owning InterstitialLoader's
 * listener, reading owner.listener at each event so a listener assigned after loading is still
 * reached. Clicks, dismissal and showing are forwarded; failure to show and impressions are not.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialCallback extends FullScreenContentCallback {

    public final InterstitialLoader owner;

    public InterstitialCallback(InterstitialLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked() {

        if (this.owner.listener != null) {

            this.owner.listener.onClicked();

        }

    }

    @Override
    public void onAdDismissedFullScreenContent() {

        if (this.owner.listener != null) {

            this.owner.listener.onDismissed();

        }

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

    }

    @Override
    public void onAdImpression() {

    }

    @Override
    public void onAdShowedFullScreenContent() {

        if (this.owner.listener != null) {

            this.owner.listener.onShown();

        }

    }

}
