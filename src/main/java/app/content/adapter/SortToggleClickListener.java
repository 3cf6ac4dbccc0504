/*
 * When the holder's sortOrder is 1, sets it to 0, reverses the adapter's reversedItems list in
 * place, and redraws the list. When sortOrder is already 0, a click does nothing.
 */
package app.content.adapter;

import android.view.View;

import java.util.Collections;

public final class SortToggleClickListener implements View.OnClickListener {
    public final ContentSubContentListAdapter adapter;
    public final ContentSubContentListAdapter.ActionHolder holder;

    public SortToggleClickListener(ContentSubContentListAdapter adapter, ContentSubContentListAdapter.ActionHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ContentSubContentListAdapter adapter = this.adapter;
        ContentSubContentListAdapter.ActionHolder holder = this.holder;
        // Only the change from 1 to 0 is handled here, so repeated clicks cannot reverse the list
        // twice.
        if (holder.sortOrder == 1) {
            holder.sortOrder = 0;
            Collections.reverse(adapter.reversedItems);
            adapter.notifyDataSetChanged();
        }
    }
}
