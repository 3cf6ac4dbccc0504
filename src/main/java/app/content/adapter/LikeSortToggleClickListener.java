/*
 * When the holder's sortOrder is 0, reverses the bottom-sheet adapter's contentItems in place,
 * redraws it, and records sortOrder 1. When sortOrder is already 1, a click does nothing. The
 * order flag lives in the holder, while the list it describes belongs to the adapter.
 */
package app.content.adapter;

import android.view.View;

import java.util.Collections;

public final class LikeSortToggleClickListener implements View.OnClickListener {
    public final ContentSubContentListBottomSheetAdapter adapter;
    public final ContentSubContentListBottomSheetAdapter.BottomSheetActionHolder holder;

    public LikeSortToggleClickListener(ContentSubContentListBottomSheetAdapter adapter, ContentSubContentListBottomSheetAdapter.BottomSheetActionHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ContentSubContentListBottomSheetAdapter adapter = this.adapter;
        ContentSubContentListBottomSheetAdapter.BottomSheetActionHolder holder = this.holder;
        // This check stops repeated clicks from reversing the list back again.
        if (holder.sortOrder == 0) {
            holder.sortOrder = 1;
            Collections.reverse(adapter.contentItems);
            adapter.notifyDataSetChanged();
        }
    }
}
