/*
 * Click handler that opens the comment input on the CommentDetailFragment given to its
 * constructor, whichever view was clicked.
 */
package app.ui;

import android.view.View;

public final class ActionClickListener2 implements View.OnClickListener {
    public final CommentDetailFragment target;

    @Override
    public final void onClick(View view) {
        this.target.showCommentInput();
    }

    public ActionClickListener2(CommentDetailFragment viewTarget) {
        this.target = viewTarget;
    }
}
