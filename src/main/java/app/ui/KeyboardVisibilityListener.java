/*
 * Watches global layouts of a root view to tell when the soft keyboard appears and, on that change
 * only, slides and hides the comment sheet's sticker panel.
 */
package app.ui;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Starts false and changes only when the measured state flips, so repeated layouts with the
     * keyboard up do nothing.
     */
    public boolean keyboardVisible;
    public final CommentInputFragment owner;
    public final View rootView;
    /**
     * Reused on every layout pass instead of allocating a new Rect.
     */
    public final Rect visibleFrame;

    public KeyboardVisibilityListener(CommentInputFragment commentInputFragment, View view) {
        this.owner = commentInputFragment;
        this.rootView = view;
        this.visibleFrame = new Rect();
    }

    @Override
    public void onGlobalLayout() {
        DisplayMetrics displayMetrics = this.rootView.getResources().getDisplayMetrics();
        boolean z = true;
        // For example, at a density of 3 the threshold is 444px; a 2000px root with a 1200px
        // visible frame differs by 800px and counts as shown.
        int applyDimension = (int) TypedValue.applyDimension(1, 148.0f, displayMetrics);
        this.rootView.getWindowVisibleDisplayFrame(this.visibleFrame);
        // A height difference of at least 148dp counts as the soft keyboard being shown.
        if (this.rootView.getRootView().getHeight() - (this.visibleFrame.bottom - this.visibleFrame.top) < applyDimension) {
            z = false;
        }
        // The keyboard going away only updates the flag; the sticker panel is left as it is.
        if (z != this.keyboardVisible) {
            this.keyboardVisible = z;
            if (z) {
                this.owner.binding.stickerContainer.animate().translationY((float) this.owner.binding.stickerContainer.getHeight());
                this.owner.binding.stickerContainer.setVisibility(8);
            }
        }
    }
}
