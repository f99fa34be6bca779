/*
 * Gives chosen RecyclerView items equal spacing on opposite sides; subclasses pick the items
 * through shouldOffset. With left 8 and top 4, each picked item gets offsets 8, 4, 8, 4.
 */
package com.belmerix.launcher3.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class SpacingItemDecoration(private val left: Int, private val top: Int) : RecyclerView.ItemDecoration() {
    private val right = left
    private val bottom = top

    abstract fun shouldOffset(position: Int): Boolean

    final override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // This can be RecyclerView.NO_POSITION for a view being removed, and it is passed to
        // shouldOffset unchanged.
        val position = parent.getChildAdapterPosition(view)
        if (shouldOffset(position)) {
            outRect.set(left, top, right, bottom)
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }
}
