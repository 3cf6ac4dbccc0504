/*
 * Loads the saved packs JSON from the encrypted "fhsp" prefs, removes the pack's id key and writes
 * the result back. It then strips matching entries from the adapter's in-memory list and rebinds
 * the row. Any failure, such as a pack without "id", is logged and leaves the row as it was.
 */
package app.content.adapter;

import android.content.SharedPreferences;
import android.view.View;

import app.util.AppHelper;

import net.jalvovan.MainApplication;

import org.json.JSONObject;

/**
 * Removes a saved sticker pack: drops it from the "sticker" preference and from selectedPacks,
 * then redraws its row with the add button.
 */
public final class StickerRemoveListener implements View.OnClickListener {
    public final StickerPackStoreAdapter adapter;
    public final JSONObject pack;
    public final int position;

    public StickerRemoveListener(StickerPackStoreAdapter adapter, JSONObject pack, int position) {
        this.adapter = adapter;
        this.pack = pack;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        try {
            // getString throws when "id" is absent, which skips every step below.
            String id = pack.getString("id");
            SharedPreferences preferences = ((MainApplication) adapter.activity.getApplication()).getEncryptedPrefs("fhsp");
            // With no saved packs there is nothing to rewrite, but selectedPacks is still cleaned.
            if (preferences.contains("sticker")) {
                JSONObject savedPacks = new JSONObject(preferences.getString("sticker", ""));
                savedPacks.remove(id);
                // commit writes synchronously on the click thread, so the pref is updated before
                // the row redraws.
                preferences.edit().putString("sticker", savedPacks.toString()).commit();
            }
            // The loop walks backwards so that remove(i) never shifts an index not yet visited;
            // every entry with the same id is dropped, not just the first.
            for (int i = adapter.selectedPacks.size() - 1; i >= 0; i--) {
                if (adapter.selectedPacks.get(i).getString("id").equals(id)) {
                    adapter.selectedPacks.remove(i);
                }
            }
            // The position was captured when the row was bound.
            adapter.notifyItemChanged(position);
        } catch (Exception e) {
            AppHelper.logException("StickerPackStoreA", e);
        }
    }
}
