/*
 * Switches the comment filter sheet to sort type 1 on click. The call is skipped when that sort is
 * already applied, so repeated taps do not apply it again.
 */
package app.ui;

import android.view.View;

public final class ToggleClickListener2 implements View.OnClickListener {
    public final CommentFilterBottomSheet owner;

    public ToggleClickListener2(CommentFilterBottomSheet owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CommentFilterBottomSheet owner = this.owner;
        if (owner.sortType != 1) {
            owner.applySortType(1);
        }
    }
}
