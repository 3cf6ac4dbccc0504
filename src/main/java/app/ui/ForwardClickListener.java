/*
 * Click handler that opens the comment input on the ContentDetailFragment given to its
 * constructor; the clicked view is not used.
 */
package app.ui;

import android.view.View;

public final class ForwardClickListener implements View.OnClickListener {
    public final ContentDetailFragment fragment;

    public ForwardClickListener(ContentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.showCommentInput();
    }
}
