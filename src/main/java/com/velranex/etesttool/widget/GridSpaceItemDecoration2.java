/*
 * Sets each grid cell's left, right and top insets so that the column gaps are shared evenly
 * between neighbours and every row after the first is pushed down by the row gap.
 */
package com.velranex.etesttool.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Even gaps between the rows and columns of a grid, none at the edges. */
public class GridSpaceItemDecoration2 extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int rowSpacing;
    private final int columnSpacing;

    public GridSpaceItemDecoration2(int spanCount, int rowSpacing, int columnSpacing) {
        this.spanCount = spanCount;
        this.rowSpacing = rowSpacing;
        this.columnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that is being removed or is not yet bound has no adapter position, so it keeps
        // whatever offsets outRect already holds.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // With 3 columns and a spacing of 30, column 0 gets left 0 and right 20, column 1 gets 10
        // and 10, and column 2 gets 20 and 0, so each inner gap sums to 30.
        outRect.left = column * columnSpacing / spanCount;
        outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount;
        outRect.top = position >= spanCount ? rowSpacing : 0;
    }
}
