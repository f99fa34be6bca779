package com.belmerix.weather.lib.text.style

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.CharacterStyle

/**
 * Changes the color and typeface for a span of text
 */
class TypefaceColorSpan(
    /**
     * Returns the color value used by this span
     *
     * @return the color value used by this span
     */
    val color: Int,
    /**
     * Returns the typeface used by this span
     *
     * @return the typeface used by this span
     */
    val typeface: Typeface?
) : CharacterStyle() {

    /**
     * A null paint is skipped, but a null typeface is still set on the paint.
     */
    override fun updateDrawState(paint: TextPaint?) {
        paint?.color = color
        paint?.typeface = typeface
    }
}
