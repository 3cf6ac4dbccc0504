package app.content.adapter;

import android.view.View;

import i.a.task.AsyncTaskRunner;

import org.json.JSONObject;

/**
 * The store's add button of a pack: each click starts a StickerPackFetchTask with the pack and its list position.
 */
public final class StickerPackAddListener implements View.OnClickListener {
    public final StickerPackStoreAdapter adapter;
    public final JSONObject pack;
    public final int position;

    public StickerPackAddListener(StickerPackStoreAdapter adapter, JSONObject pack, int position) {
        this.adapter = adapter;
        this.pack = pack;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        new AsyncTaskRunner<>(new StickerPackFetchTask(this.adapter, this.pack, this.position)).execute();
    }
}
