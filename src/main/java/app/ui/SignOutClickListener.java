/*
 * Asks for sign-out confirmation by showing a LogoutDialogFragment, with an empty arguments
 * bundle, in the profile screen's activity under the tag "signOutNotify".
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import java.util.Objects;

public final class SignOutClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public SignOutClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment profileFragment = this.fragment;
        // The fragment field is final and set in the constructor, so this check fails only when
        // the listener was built with null.
        Objects.requireNonNull(profileFragment);
        Bundle bundle = new Bundle();
        LogoutDialogFragment logoutDialogFragment = new LogoutDialogFragment();
        logoutDialogFragment.setArguments(bundle);
        logoutDialogFragment.show(profileFragment.getActivity().getSupportFragmentManager(), "signOutNotify");
    }
}
