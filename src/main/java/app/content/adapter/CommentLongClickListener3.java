/*
 * Long-press handler for one comment in ContentDetailAdapter: it opens CommentOptionsBottomSheet
 * built from 2 and the comment, sets the adapter's fragment as its target with request code 1209,
 * and stores the comment in that fragment's extras.
 */
package app.content.adapter;

import android.view.View;

import java.util.Objects;

import org.json.JSONObject;

import app.ui.CommentOptionsBottomSheet;
import app.util.AppHelper;

public final class CommentLongClickListener3 implements View.OnLongClickListener {
    public final ContentDetailAdapter adapter;
    public final JSONObject comment;

    public CommentLongClickListener3(ContentDetailAdapter adapter, JSONObject comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public final boolean onLongClick(View view) {
        ContentDetailAdapter adapter = this.adapter;
        JSONObject comment = this.comment;
        Objects.requireNonNull(adapter);
        try {
            CommentOptionsBottomSheet sheet = CommentOptionsBottomSheet.newInstance(2, comment);
            sheet.show(adapter.activity.getSupportFragmentManager(), "commentOption");
            sheet.setTargetFragment(adapter.fragment, 1209);
            adapter.fragment.extras = comment;
        } catch (Exception e) {
            AppHelper.logException("ContentDetailAdapter", e);
        }
        // Returning true consumes the long press, even when the sheet failed to open and the
        // exception was only logged.
        return true;
    }
}
