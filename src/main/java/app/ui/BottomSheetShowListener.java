/*
 * When the dialog appears, it looks up the Material bottom-sheet container, forces it to the
 * expanded state, and attaches a state callback that is given both the input fragment and that
 * same behavior.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Opens the comment input sheet fully expanded and keeps it there (BottomSheetStateCallback).
 */
public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final CommentInputFragment fragment;

    public BottomSheetShowListener(CommentInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        View sheet = ((BottomSheetDialog) dialogInterface).findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // The lookup returns null when the dialog has no standard sheet view. In that case no
        // state is forced and no callback is added.
        if (sheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.addBottomSheetCallback(new BottomSheetStateCallback(this.fragment, behavior));
        }
    }
}
