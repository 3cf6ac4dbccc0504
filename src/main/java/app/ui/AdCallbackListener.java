/*
 * Reacts to interstitial ad events for the content detail fragment. A loaded ad is shown only
 * while the fragment is still attached to an activity. On dismissal, a script content string read
 * from the application's security config is posted to the fragment's web view. Failure, shown and
 * clicked events are ignored.
 */
package app.ui;

import app.ads.InterstitialLoader;
import app.util.AppHelper;

import net.jalvovan.MainApplication;

import org.json.JSONObject;

public class AdCallbackListener implements InterstitialLoader.InterstitialListener {
    public final ContentItemDetailFragment fragment;

    public AdCallbackListener(ContentItemDetailFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onLoaded(InterstitialLoader advert) {
        if (this.fragment.getActivity() != null) {
            advert.show();
        }
    }

    @Override
    public void onFailed(JSONObject error) {
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onClicked() {
    }

    @Override
    public void onDismissed() {
        try {
            String content = ((MainApplication) this.fragment.getActivity().getApplication()).securityConfig.getJSONObject("scripts").getJSONObject("ads_finish").getString("content");
            this.fragment.binding.webView.post(new EvaluateScriptRunnable(this, content));
        } catch (Exception any) {
            AppHelper.logException("ContentItemDetailF", any);
        }
    }
}
