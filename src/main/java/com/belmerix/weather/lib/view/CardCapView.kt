package com.belmerix.weather.lib.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.app.weather.radar.R
import com.google.android.material.color.MaterialColors

/**
 * A part of a card that is made of several list rows: it fills its bounds with the card colour and
 * rounds only the two corners of its end (attribute cardCapPosition: top, bottom, or middle, the
 * default, for the rows in between, which stay square).
 */
class CardCapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = MaterialColors.getColor(context, com.google.android.material.R.attr.colorSurface, 0xFFFFFFFF.toInt())
    }
    private val path = Path()
    private val rect = RectF()
    private val cornerRadius: Float
    private val position: Int

    init {
        setWillNotDraw(false)
        val a = context.obtainStyledAttributes(attrs, R.styleable.CardCapView)
        position = a.getInt(R.styleable.CardCapView_cardCapPosition, MIDDLE)
        cornerRadius = a.getDimension(R.styleable.CardCapView_cardCapRadius, 16 * resources.displayMetrics.density)
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val r = cornerRadius
        val radii = when (position) {
            TOP -> floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
            BOTTOM -> floatArrayOf(0f, 0f, 0f, 0f, r, r, r, r)
            else -> FloatArray(8)
        }
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        path.addRoundRect(rect, radii, Path.Direction.CW)
        canvas.drawPath(path, paint)
    }

    companion object {
        const val TOP = 0
        const val BOTTOM = 1
        const val MIDDLE = 2
    }
}
