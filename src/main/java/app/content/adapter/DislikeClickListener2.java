/*
 * Sends a DISLIKE action for one comment in CommentReplyAdapter when its view is clicked. It runs
 * a CommentEditLoader with the comment and its row position on a new AsyncTaskRunner, so each
 * click starts a separate task.
 */
package app.content.adapter;

import android.view.View;

import i.a.task.AsyncTaskRunner;
import app.proto.ReplyProto;

import org.json.JSONObject;

public final class DislikeClickListener2 implements View.OnClickListener {
    public final CommentReplyAdapter adapter;
    public final JSONObject comment;
    public final int position;

    public DislikeClickListener2(CommentReplyAdapter adapter, JSONObject jSONObject, int i) {
        this.adapter = adapter;
        this.comment = jSONObject;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        CommentReplyAdapter adapter = this.adapter;
        new AsyncTaskRunner<>(new CommentEditLoader(adapter, this.comment, ReplyProto.Comment.CommentActionType.DISLIKE, this.position)).execute();
    }
}
