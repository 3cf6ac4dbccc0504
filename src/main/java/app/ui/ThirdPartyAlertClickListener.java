/*
 * Click listener for the third-party alert on the content item detail screen. If "don't show
 * again" is ticked, it stores that choice. It then hides the alert and lets the fragment continue
 * setting up from its arguments.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;

public final class ThirdPartyAlertClickListener implements View.OnClickListener {

    public final ContentItemDetailFragment fragment;
    public final SharedPreferences preferences;

    public ThirdPartyAlertClickListener(ContentItemDetailFragment fragment, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    @Override
    public final void onClick(View v) {
        ContentItemDetailFragment fragment = this.fragment;
        SharedPreferences preferences = this.preferences;
        if (fragment.binding.thirdPartyAlert.dontShowAgainCheckBox.isChecked()) {
            // commit writes synchronously. The flag is written only when the box is ticked, so an
            // unticked box leaves any earlier value in place.
            preferences.edit().putBoolean("not_show_third_party_alert", true).commit();
        }
        fragment.binding.thirdPartyAlert.root.setVisibility(View.GONE);
        // The alert is hidden before the fragment continues initializing.
        fragment.initFromArguments();
    }

}
