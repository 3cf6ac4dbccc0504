/*
 * Shows the sticker pack store: a RecyclerView on a one-column grid, fed by
 * StickerPackStoreAdapter, which is also handed the list itself. A close button is handled by
 * StickerStoreCloseListener.
 */
package net.jalvovan;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.content.adapter.StickerPackStoreAdapter;
import app.main.BaseActivity;
import app.main.StickerStoreCloseListener;

/**
 * Sticker pack store: the pack list (paged by StickerPackStoreAdapter) and a close button.
 */
public class StickerPackStoreActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_store);
        RecyclerView recyclerView = findViewById(R.id.sticker_pack_store_list);
        // A span count of 1 gives a single column, so the grid lays its items out as a vertical
        // list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(new StickerPackStoreAdapter(this, recyclerView));
        findViewById(R.id.sticker_pack_store_close).setOnClickListener(new StickerStoreCloseListener(this));
    }
}
