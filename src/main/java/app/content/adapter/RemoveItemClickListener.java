/*
 * Removes one image from the ownership report adapter's images list when tapped, then redraws the
 * list.
 */
package app.content.adapter;

import android.view.View;

public final class RemoveItemClickListener implements View.OnClickListener {
    public final ReportContentOwnershipAdapter adapter;
    public final int position;

    public RemoveItemClickListener(ReportContentOwnershipAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ReportContentOwnershipAdapter adapter = this.adapter;
        int position = this.position;

        adapter.images.remove(position);
        // A full data-set notice is used rather than a single-item one, so every row is redrawn.
        adapter.notifyDataSetChanged();
    }
}
