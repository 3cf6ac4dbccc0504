/*
 * Forwards a long press on a child view to the reply row's rootLayout, so both trigger the same
 * long-click handling.
 */
package app.content.adapter;

import android.view.View;

public final class LongClickListener2 implements View.OnLongClickListener {
    public final CommentReplyAdapter.ReplyHolder holder;

    public LongClickListener2(CommentReplyAdapter.ReplyHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        holder.rootLayout.performLongClick();
        // Returning true marks the event as consumed.
        return true;
    }
}
