/*
 * Long-press handler for a comment row in CommentReplyAdapter. It opens the comment options bottom
 * sheet for the stored comment and mode, and sets the adapter's fragment as its target with
 * request code 1209. The press is always reported as handled, even when showing the sheet throws.
 */
package app.content.adapter;

import android.view.View;

import java.util.Objects;

import app.ui.CommentOptionsBottomSheet;
import app.util.AppHelper;
import org.json.JSONObject;

public final class CommentLongClickListener4 implements View.OnLongClickListener {
    public final CommentReplyAdapter adapter;
    public final JSONObject comment;
    public final int mode;

    public CommentLongClickListener4(CommentReplyAdapter commentDetailAdapter, JSONObject comment, int mode) {
        this.adapter = commentDetailAdapter;
        this.comment = comment;
        this.mode = mode;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        CommentReplyAdapter commentDetailAdapter = this.adapter;
        JSONObject comment = this.comment;
        Objects.requireNonNull(commentDetailAdapter);
        try {
            CommentOptionsBottomSheet optionsSheet = CommentOptionsBottomSheet.newInstance(mode, comment);
            optionsSheet.show(commentDetailAdapter.activity.getSupportFragmentManager(), "commentOption");
            // The target fragment is given the comment as commentObject, so it holds the comment
            // this sheet was opened for.
            optionsSheet.setTargetFragment(commentDetailAdapter.fragment, 1209);
            commentDetailAdapter.fragment.commentObject = comment;
            return true;
        } catch (Exception e) {
            AppHelper.logException("CommentDetailAdapter", e);
            return true;
        }
    }
}
