package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.AppHelper;

/**
 * The version row of the profile and the major-update screen's button: opens the app's store
 * page, where an update can be installed.
 */
public final class VersionClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + view.getContext().getPackageName())));
        } catch (Exception e) {
            AppHelper.logException("VersionClickListener", e);
        }
    }
}
