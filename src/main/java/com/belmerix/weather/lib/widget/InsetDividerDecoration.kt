/*
 * Draws divider lines on top of a RecyclerView's children using the theme's dividerHorizontal
 * drawable, wrapped once at construction with the given inset above and below. Each pass reuses
 * one Rect for every child's decorated bounds and aligns the divider to that child's bottom or
 * right edge.
 */
package com.belmerix.weather.lib.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.InsetDrawable
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.facebook.internal.e_2

/**
 * Draws an inset divider between items of a [RecyclerView].
 */
class InsetDividerDecoration(context: Context, inset: Int) : RecyclerView.ItemDecoration() {
    private val bounds: Rect = Rect()
    /**
     * Fixed at 0; onDrawOver compares it with DividerItemDecoration.VERTICAL to choose the
     * bottom-edge or the right-edge branch.
     */
    private val orientation = 0
    private val divider: InsetDrawable?

    init {
        val a = context.obtainStyledAttributes(intArrayOf(android.R.attr.dividerHorizontal))
        val d = a.getDrawable(0)
        a.recycle()
        // Null when the theme has no such drawable, which makes onDrawOver draw nothing.
        divider = if (d != null) InsetDrawable(d, 0, inset, 0, inset) else null
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null || divider == null) {
            return
        }
        if (orientation == DividerItemDecoration.VERTICAL) {
            c.save()
            val left = 0
            val right = parent.width
            val childCount = parent.childCount
            // Skips the last child so no divider follows it: three children get dividers after
            // children 0 and 1, while zero or one child get none.
            for (i in 0 until childCount - 1) {
                val child = parent.getChildAt(i)
                parent.getDecoratedBoundsWithMargins(child, bounds)
                val bottom: Int = bounds.bottom + e_2.t(child.translationY)
                val top: Int = bottom - divider.intrinsicHeight
                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
            c.restore()
        } else {
            c.save()
            val top = 0
            val bottom = parent.height
            val childCount = parent.childCount
            for (i in 0 until childCount - 1) {
                val child = parent.getChildAt(i)
                parent.getDecoratedBoundsWithMargins(child, bounds)
                val right: Int = bounds.right + e_2.t(child.translationX)
                // The InsetDrawable's top and bottom insets shorten this full-height line by inset
                // at each end.
                val left: Int = right - divider.intrinsicWidth
                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
            c.restore()
        }
    }
}
