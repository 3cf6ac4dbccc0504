package app.content.adapter;

import android.view.View;

import i.a.task.AsyncTaskRunner;

import org.json.JSONObject;

/**
 * Each click starts a new StickerPackFetchTask with this comment and its list position.
 */
public final class CommentLikeClickListener implements View.OnClickListener {
    public final StickerPackStoreAdapter adapter;
    public final JSONObject comment;
    public final int position;

    public CommentLikeClickListener(StickerPackStoreAdapter adapter, JSONObject jSONObject, int i) {
        this.adapter = adapter;
        this.comment = jSONObject;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        StickerPackStoreAdapter adapter = this.adapter;
        new AsyncTaskRunner<>(new StickerPackFetchTask(adapter, this.comment, this.position)).execute();
    }
}
