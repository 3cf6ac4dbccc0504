/*
 * Hides an alert by passing its AlertBinding to AppHelper.hideErrorView when the close icon is
 * tapped.
 */
package i.a.util;

import android.view.View;

import app.binding.AlertBinding;
import app.util.AppHelper;

/**
 * Close icon of an alert: hides the alert.
 */
public class HideOnClickListener implements View.OnClickListener {

    /**
     * The alert to hide, fixed when the listener is made.
     */
    private final AlertBinding alert;

    public HideOnClickListener(AlertBinding alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        AppHelper.hideErrorView(alert);
    }
}
