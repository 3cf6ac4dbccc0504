/*
 * Forwards a long press to the comment row's root view, so the root's own long-click handling
 * runs. Returning true marks the event as consumed.
 */
package app.content.adapter;

import android.view.View;

public final class LongClickListener implements View.OnLongClickListener {
    public final ContentDetailAdapter.CommentViewHolder holder;

    public LongClickListener(ContentDetailAdapter.CommentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.holder.root.performLongClick();
        return true;
    }
}
