/*
 * Extends AdapterListener with bind, which receives a ShortcutButton and its integer position.
 */
package com.belmerix.weather.lib.activity.bindings

import com.belmerix.launcher3.databinding.AdapterListener
import com.belmerix.weather.lib.activity.shortcut.ShortcutButton

interface ShortcutBinder: AdapterListener {

    fun bind(button: ShortcutButton, position: Int)
}
