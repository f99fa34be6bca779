/*
 * Inserts a fixed gap before every item except the first of a linear list: on the top edge for
 * vertical lists and on the left edge for horizontal ones. getItemOffsets reads the item's layout
 * position and asks getListOrientation for the direction.
 */
package com.belmerix.launcher3.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public final int spaceSize;

    /**
     * Adds space before every item of a linear list except the first one.
     *
     * @param spaceSize the spacing, in units of pixels, between items.
     */
    public SpaceItemDecoration(int spaceSize) {
        this.spaceSize = spaceSize;
    }

    public final int getListOrientation(RecyclerView parent) {
        // GridLayoutManager also passes this check because it extends LinearLayoutManager; any
        // other manager throws.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalStateException("SpaceItemDecoration can only be used with a LinearLayoutManager.");
        }

        return ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // A zero or negative size leaves the offsets untouched. It also returns before the manager
        // check, so no exception is thrown then.
        if (spaceSize <= 0) {
            return;
        }

        // Layout position is used, so the gap follows where the item currently sits in the layout.
        int position = parent.getChildLayoutPosition(view); // item position

        if (position >= 1) {
            if (getListOrientation(parent) == LinearLayoutManager.VERTICAL) {
                outRect.top  = spaceSize;
            } else {
                outRect.left = spaceSize;
            }
        }
    }
}
