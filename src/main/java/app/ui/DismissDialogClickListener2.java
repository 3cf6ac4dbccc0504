/*
 * Click listener that only dismisses the subscription reminder sheet and takes no other action.
 */
package app.ui;

import android.view.View;

public final class DismissDialogClickListener2 implements View.OnClickListener {

    public final SubscriptionReminderSheet dialog;

    public DismissDialogClickListener2(SubscriptionReminderSheet dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

}
