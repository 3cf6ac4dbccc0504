/*
 * Keeps a bottom sheet open: whenever the sheet reports the dragging state, this callback sets it
 * straight back to expanded, so the user cannot pull it down. Slide offsets are ignored.
 */
package app.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final BottomSheetBehavior behavior;

    public BottomSheetStateCallback(CommentInputFragment fragment, BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onStateChanged(View view, int state) {
        // Only the dragging state is overridden; settling, collapsed and hidden states pass
        // through untouched.
        if (state == BottomSheetBehavior.STATE_DRAGGING)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onSlide(View view, float offset) {}

}
