package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.AppHelper;

/**
 * The version row of the profile: opens the app's store page, where an update can be installed.
 */
public final class VersionClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public VersionClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + fragment.getActivity().getPackageName())));
        } catch (Exception e) {
            AppHelper.logException("ProfileFragment", e);
        }
    }
}
