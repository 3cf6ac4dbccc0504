/*
 * Opens DeleteAccountDialogFragment under the tag "deleteAccount" when the row is clicked.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

/**
 * The delete-account row of the profile: asks for confirmation in DeleteAccountDialogFragment.
 */
public final class DeleteAccountClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public DeleteAccountClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DeleteAccountDialogFragment dialog = new DeleteAccountDialogFragment();
        dialog.setArguments(new Bundle());
        // Uses the activity's manager, so a detached fragment, where getActivity returns null,
        // throws here.
        dialog.show(fragment.getActivity().getSupportFragmentManager(), "deleteAccount");
    }
}
