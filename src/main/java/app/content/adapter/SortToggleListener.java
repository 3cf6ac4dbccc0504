/*
 * Handler for the "latest" label in the bottom sheet header. When the header's sortOrder is 1, it
 * sets it to 0, reverses the adapter's contentItems in place and redraws the whole list. When
 * sortOrder is already 0, a tap does nothing, so repeated taps never reverse the list twice.
 */
package app.content.adapter;

import android.view.View;

import java.util.Collections;
import java.util.Objects;

public final class SortToggleListener implements View.OnClickListener {
    public final ContentSubContentListBottomSheetAdapter adapter;
    public final ContentSubContentListBottomSheetAdapter.BottomSheetActionHolder holder;

    public SortToggleListener(ContentSubContentListBottomSheetAdapter contentSubContentListBottomSheetAdapter, ContentSubContentListBottomSheetAdapter.BottomSheetActionHolder bottomSheetActionHolder) {
        this.adapter = contentSubContentListBottomSheetAdapter;
        this.holder = bottomSheetActionHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ContentSubContentListBottomSheetAdapter contentSubContentListBottomSheetAdapter = this.adapter;
        ContentSubContentListBottomSheetAdapter.BottomSheetActionHolder bottomSheetActionHolder = this.holder;
        Objects.requireNonNull(contentSubContentListBottomSheetAdapter);
        // Switch back to latest-first order
        if (bottomSheetActionHolder.sortOrder == 1) {
            bottomSheetActionHolder.sortOrder = 0;
            // Reversing the shared list is the entire reorder. The adapter constructor had already
            // reversed it once, so this returns it to that latest-first order.
            Collections.reverse(contentSubContentListBottomSheetAdapter.contentItems);
            contentSubContentListBottomSheetAdapter.notifyDataSetChanged();
        }
    }
}
