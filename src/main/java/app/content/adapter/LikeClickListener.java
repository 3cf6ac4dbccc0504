/*
 * Submits a LIKE action for one comment on tap. onClick hands the adapter, the comment's JSON and
 * its position to a new CommentSubmitTask, which an AsyncTaskRunner starts with execute().
 */
package app.content.adapter;

import android.view.View;

import org.json.JSONObject;

import app.proto.ReplyProto;
import i.a.task.AsyncTaskRunner;

public final class LikeClickListener implements View.OnClickListener {
    // data
    public final ContentDetailAdapter presenter;
    public final JSONObject json;
    public final int position;

    public LikeClickListener(ContentDetailAdapter presenter, JSONObject json, int position) {
        this.presenter = presenter;
        this.json = json;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        submitAction(presenter, json, ReplyProto.Comment.CommentActionType.LIKE, position);
    }

    /**
     * A new task and runner are created per tap, so repeated taps each start their own submission.
     */
    private static void submitAction(ContentDetailAdapter presenter, final JSONObject json,
                          final ReplyProto.Comment.CommentActionType actionType, int position) {
        new AsyncTaskRunner<>(new CommentSubmitTask(presenter, json, actionType, position)).execute();
    }
}
