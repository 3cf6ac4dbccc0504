package app.content.adapter;

import android.view.View;

import org.json.JSONObject;

import app.proto.ReplyProto.Comment;
import i.a.task.AsyncTaskRunner;

/**
 * Sends a LIKE reaction for the comment at this position through CommentReactionTask. Each click
 * starts a new background task.
 */
public final class LikeClickListener3 implements View.OnClickListener {
    public final CommentReplyAdapter adapter;
    public final JSONObject item;
    public final int position;

    public LikeClickListener3(CommentReplyAdapter adapter, JSONObject item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Comment.CommentActionType type = Comment.CommentActionType.LIKE;
        new AsyncTaskRunner<>(new CommentReactionTask(adapter, item, type, position)).execute();
    }
}
