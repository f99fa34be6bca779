/*
 * Lays out a shortcut as a vertical stack: a frame holding the icon with the badge pinned to its
 * top-end corner, then a centred one-line label. Callers fill the public views, and the badge
 * shows or hides itself from its own text.
 */
package com.belmerix.weather.lib.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One shortcut: a round icon with a count badge on its corner and a label under it.
 */
class ShortcutButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val icon: ImageView = ImageView(context)
    val badge: TextView = TextView(context)
    val label: TextView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // The whole stack takes taps and focus, not just the icon.
        isClickable = true
        isFocusable = true
        // Pixels per dp. At density 2 the icon box is 96 px with 24 px of padding on each side,
        // which leaves 48 px, or 24dp, for the image.
        val dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)
        val frame = FrameLayout(context)
        val iconSize = (48 * dp).toInt()
        val pad = (12 * dp).toInt()
        icon.setPadding(pad, pad, pad, pad)
        frame.addView(icon, FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER))
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        badge.gravity = Gravity.CENTER
        badge.minWidth = (16 * dp).toInt()
        badge.setBackgroundResource(android.R.drawable.presence_invisible)
        // The badge hides itself while it has no text.
        badge.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                // Both empty text and the text "0" hide the badge, so a zero count shows no badge.
                badge.visibility = if (s.isNullOrEmpty() || s.toString() == "0") GONE else VISIBLE
            }
        })
        // Hidden from the start, since the watcher only runs on a later text change.
        badge.visibility = GONE
        frame.addView(badge, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        addView(frame, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        label.gravity = Gravity.CENTER
        label.maxLines = 1
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
