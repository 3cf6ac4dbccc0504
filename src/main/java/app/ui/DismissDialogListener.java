/*
 * Click handler that dismisses the DialogFragment passed to its constructor and does nothing else.
 */
package app.ui;

import android.view.View;
import androidx.fragment.app.DialogFragment;

public final /* synthetic */ class DismissDialogListener implements View.OnClickListener {
    public final /* synthetic */ DialogFragment f$0;

    public /* synthetic */ DismissDialogListener(DialogFragment commentOptionsBottomSheet) {
        this.f$0 = commentOptionsBottomSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.f$0.dismiss();
    }
}
