/*
 * Shows a full-screen ad for the detail fragment's content. It first asks the application's
 * tracker for a prepared loader for the "mid" slot and shows it if the fragment still has an
 * activity. Otherwise it picks the placement for the content type from the "ads" config and starts
 * a fresh load, and its listener shows the ad once loaded. Any config or lookup failure is logged
 * and no ad appears.
 */
package app.ui;

import java.util.Objects;

import app.ads.InterstitialLoader;
import app.util.AppHelper;

import net.jalvovan.MainApplication;

import org.json.JSONObject;

public final class AdLoaderRunnable implements Runnable {
    public final ContentItemDetailFragment fragment;

    @Override
    public final void run() {
        ContentItemDetailFragment this0 = this.fragment;
        Objects.requireNonNull(this0);
        try {
            JSONObject config = ((MainApplication) this0.getActivity().getApplication()).config.getJSONObject("ads");
            InterstitialLoader loader = ((MainApplication) this0.getActivity().getApplication()).tracker.takeLoader(this0.getActivity(), this0.contentType, "mid");
            if (loader != null) {
                if (this0.getActivity() != null) {
                    loader.show();
                }
            } else {
                JSONObject displaySpec = null;
                // Only ordinals 3, 5, 9 and 15 choose a placement, read from the comic, novel,
                // movie or video keys; any other ordinal leaves displaySpec null, the lookups
                // below throw into the catch, and no ad loads.
                int ordinal = this0.contentType.ordinal();
                if (ordinal == 3) {
                    displaySpec = config.getJSONObject("content_item_detail").getJSONObject("comic").getJSONObject("full_screen").getJSONObject("before");
                } else if (ordinal == 5) {
                    displaySpec = config.getJSONObject("content_item_detail").getJSONObject("novel").getJSONObject("full_screen").getJSONObject("before");
                } else if (ordinal == 9) {
                    displaySpec = config.getJSONObject("content_item_detail").getJSONObject("movie").getJSONObject("full_screen").getJSONObject("before");
                } else if (ordinal == 15) {
                    displaySpec = config.getJSONObject("content_item_detail").getJSONObject("video").getJSONObject("full_screen").getJSONObject("before");
                }
                displaySpec.getString("mediation_id").hashCode();
                InterstitialLoader loader2 = new InterstitialLoader(this0.getActivity(), 1, displaySpec.getString("placement_id"));
                // The listener is attached before load() so the loaded and dismissed callbacks
                // reach AdCallbackListener for this fragment.
                loader2.listener = new AdCallbackListener(this0);
                loader2.load();
            }
        } catch (Exception ex) {
            AppHelper.logException("ContentItemDetailF4", ex);
        }
    }

    public AdLoaderRunnable(ContentItemDetailFragment fragment2) {
        this.fragment = fragment2;
    }
}
