package com.belmerix.weather.lib.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A single row of shortcut buttons sharing the width equally (each button row item has weight 1);
 * [ShortcutBindings.bindButtons] fills it.
 */
class ShortcutButtonsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = HORIZONTAL
    }
}
