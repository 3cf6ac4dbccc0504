/*
 * Opens the options bottom sheet for one comment on a long press. It shows the sheet for the
 * comment and sets the adapter's fragment as its target with request code 1209. It also stores the
 * comment in that fragment's extras.
 */
package app.content.adapter;

import android.view.View;

import app.ui.CommentOptionsBottomSheet;
import app.util.AppHelper;

import org.json.JSONObject;

public final class CommentLongClickListener implements View.OnLongClickListener {
    public final ContentDetailAdapter adapter;
    public final JSONObject comment;

    @Override
    public final boolean onLongClick(View view) {
        ContentDetailAdapter adapter = this.adapter;
        JSONObject comment = this.comment;

        try {
            CommentOptionsBottomSheet commentBottomSheet = CommentOptionsBottomSheet.newInstance(1, comment);
            commentBottomSheet.show(adapter.activity.getSupportFragmentManager(), "commentOption");
            commentBottomSheet.setTargetFragment(adapter.fragment, 1209);
            adapter.fragment.extras = comment;
        } catch (Exception e) {
            AppHelper.logException("ContentDetailAdapter", e);
        }

        // Returning true consumes the long press, even when opening the sheet failed, so no
        // ordinary click is delivered after it.
        return true;
    }

    public CommentLongClickListener(ContentDetailAdapter adapter, JSONObject comment) {
        this.adapter = adapter;
        this.comment = comment;
    }
}
