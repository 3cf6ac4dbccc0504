/*
 * Click handler that switches CommentFilterBottomSheet to sort type 2, skipping the call when that
 * sort is already active.
 */
package app.ui;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    public final CommentFilterBottomSheet owner;

    @Override
    public final void onClick(View view) {
        if (this.owner.sortType != 2)
            this.owner.applySortType(2);
    }

    public ToggleClickListener(CommentFilterBottomSheet ownerTarget) {
        this.owner = ownerTarget;
    }
}
