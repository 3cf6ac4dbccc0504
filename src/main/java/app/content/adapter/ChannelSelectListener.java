package app.content.adapter;

import android.view.View;

import org.json.JSONObject;

/**
 * Selects a sticker pack: the strip highlights it and the sticker grid shows its stickers.
 */
public final class ChannelSelectListener implements View.OnClickListener {
    public final StickerPackAdapter adapter;
    public final JSONObject pack;

    public ChannelSelectListener(StickerPackAdapter adapter, JSONObject pack) {
        this.adapter = adapter;
        this.pack = pack;
    }

    @Override
    public final void onClick(View view) {
        adapter.selectedSticker = pack;
        adapter.listener.setupStickers(pack);
        adapter.notifyDataSetChanged();
    }
}
