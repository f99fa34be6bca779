package com.belmerix.weather.lib.activity.bindings

import com.belmerix.launcher3.databinding.AdapterListener
import com.belmerix.weather.lib.activity.shortcut.ShortcutButton

/**
 * Listener of one shortcut button row item: gets the tapped button and its position in the row.
 */
interface ShortcutClickListener : AdapterListener {
    fun onShortcutClick(button: ShortcutButton, position: Int?)
}
