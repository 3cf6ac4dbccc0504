/*
 * Click listener for the close action of the subscription reminder sheet. When the sheet's target
 * is a content item detail screen, it also pops that screen off the back stack, and it always
 * dismisses the sheet.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class CloseDialogClickListener2 implements View.OnClickListener {

    public final SubscriptionReminderSheet dialog;

    public CloseDialogClickListener2(SubscriptionReminderSheet dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        SubscriptionReminderSheet dialog = this.dialog;
        Fragment fragment = dialog.getTargetFragment();
        // With any other target, or no target at all, only the sheet is dismissed.
        if (fragment instanceof ContentItemDetailFragment) {
            ContentItemDetailFragment target = (ContentItemDetailFragment) fragment;
            FragmentManager manager = target.getActivity().getSupportFragmentManager();
            manager.popBackStack();
        }
        // The sheet is dismissed after the optional pop, on both paths.
        dialog.dismiss();
    }

}
