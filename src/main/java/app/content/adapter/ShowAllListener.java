/*
 * Flips the order once. The click acts only while the holder's sortOrder is 0, and clicks after it
 * is set to 1 do nothing.
 */
package app.content.adapter;

import android.view.View;

import java.util.Collections;

/**
 * One-way switch of sortOrder from 0 to 1 (the "oldest" label) that reverses reversedItems in
 * place.
 */
public final class ShowAllListener implements View.OnClickListener {
    public final ContentSubContentListAdapter adapter;
    public final ContentSubContentListAdapter.ActionHolder holder;

    public ShowAllListener(ContentSubContentListAdapter adapter, ContentSubContentListAdapter.ActionHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (holder.sortOrder == 0) {
            holder.sortOrder = 1;
            // Reversing in place changes the very list the adapter draws, so every position moves
            // and a full redraw follows.
            Collections.reverse(adapter.reversedItems);
            adapter.notifyDataSetChanged();
        }
    }
}
