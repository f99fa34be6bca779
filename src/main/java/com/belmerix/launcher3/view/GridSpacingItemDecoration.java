/*
 * Computes the offsets that give RecyclerView items even gaps in a grid, a staggered grid or a
 * linear list. getItemOffsets reads the item's adapter position. For either grid manager it also
 * finds the item's column and the span count, then hands them to setOffsets, which splits the
 * horizontal spacing across the columns. Linear lists get their offsets set directly. includeEdge
 * is false after construction and, as a public field, can be switched later to add space on the
 * outer edges too.
 */
package com.belmerix.launcher3.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public int edgeSpacing;
    public boolean includeEdge;

    /**
     * Adds spacing between items of a grid, staggered grid or linear list.
     *
     * @param spacing     horizontal spacing between items, in pixels
     * @param edgeSpacing vertical spacing between rows, in pixels
     */
    public GridSpacingItemDecoration(int spacing, int edgeSpacing) {
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
        this.includeEdge = false;
    }

    public final void setOffsets(Rect outRect, int position, int column, int columnNum) {
        if (includeEdge) {
            // The outer edges get the full spacing here. With spacing 30 and 3 columns: column 0
            // gets left 30 and right 10, column 1 gets 20 and 20, and column 2 gets 10 and 30.
            // Each inner gap is 10+20 = 30.
            outRect.left = spacing * (columnNum - column) / columnNum;
            outRect.right = spacing * (column + 1) / columnNum;
            // Only the first row gets a top offset, which assumes the first columnNum positions
            // fill row one.
            if (position < columnNum) {
                outRect.top = edgeSpacing;
            }
            outRect.bottom = edgeSpacing;
        } else {
            // The outer edges get nothing here. With spacing 30 and 3 columns: column 0 gets left
            // 0 and right 20, column 1 gets 10 and 10, and column 2 gets 20 and 0. Each inner gap
            // is still 30.
            outRect.left = spacing * column / columnNum;
            outRect.right = spacing * (columnNum - 1 - column) / columnNum;
            if (position >= columnNum) {
                outRect.top = edgeSpacing;
            }
        }
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                     @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view); // item position

        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int columnNum = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // The column is derived from the position, so this assumes each item takes exactly one
            // span.
            int column = position % columnNum; // item column
            setOffsets(outRect, position, column, columnNum);
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            int columnNum = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // Staggered items land in whichever span the manager picks, so the column is read from
            // the view's layout params instead.
            int column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            setOffsets(outRect, position, column, columnNum);
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            // Linear lists get the full spacing on both sides; no column split applies.
            outRect.right = outRect.left = spacing;
            if (includeEdge) {
                if (position == 0) {
                    outRect.top = edgeSpacing;
                }
                outRect.bottom = edgeSpacing;
            } else {
                if (position > 0) {
                    outRect.top = edgeSpacing;
                }
            }
        }
    }
}
