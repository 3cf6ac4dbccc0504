/*
 * Fragment result listener that hides ContentDetailFragment's sensitive-content alert when the
 * result bundle has sensitiveContent set to true; a false or missing flag leaves the alert shown.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentResultListener;

public class SensitiveContentListener implements FragmentResultListener {
    public final ContentDetailFragment owner;

    public SensitiveContentListener(ContentDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        if (bundle.getBoolean("sensitiveContent")) {
            this.owner.binding.sensitiveAlert.rootView.setVisibility(View.GONE);
        }
    }
}
