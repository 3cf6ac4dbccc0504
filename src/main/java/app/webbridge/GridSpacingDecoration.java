/*
 * Gives a RecyclerView grid even gaps. RecyclerView asks getItemOffsets for each child, and each
 * cell's left and right offsets are shares of spacing picked by its column, so the right offset of
 * one cell plus the left offset of the next always add up to spacing.
 */
package app.webbridge;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps of spacing px between the cells of a grid with spanCount columns; includeEdge 1 also
 * puts the gap on the outer edges.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final int spanCount;
    public final int includeEdge;

    public GridSpacingDecoration(int spacing, int spanCount, int includeEdge) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child with no adapter position (RecyclerView reports -1) keeps zero offsets.
        if (position < 0) {
            return;
        }
        // Assumes each item takes one span; spanCount must be above zero or the modulus throws.
        int column = position % spanCount;
        if (includeEdge == 1) {
            // With spacing 10 and spanCount 3, columns get left/right 10/3, 7/6 and 4/10, so the
            // inner gaps are 3+7 and 6+4, both 10.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // With spacing 10 and spanCount 3, columns get left/right 0/7, 3/4 and 6/0, so the
            // outer edges stay flush.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only the first row has no top gap, so rows are spacing apart.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
