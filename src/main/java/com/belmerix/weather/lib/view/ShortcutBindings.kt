package com.belmerix.weather.lib.view

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.app.weather.radar.R
import com.belmerix.weather.lib.activity.bindings.ShortcutBinder
import com.belmerix.weather.lib.activity.bindings.ShortcutClickListener
import com.belmerix.weather.lib.activity.bindings.linear.ShortcutButtonItem
import com.belmerix.weather.lib.activity.shortcut.ShortcutButton

/**
 * Binding adapter of the shortcut rows.
 */
object ShortcutBindings {

    /**
     * Shows one item_linear_shortcut_buttons_item per button in the row, bound like a list row
     * (variables 6 item, 7 position, 5 listener): a tap hands the button and its position to the
     * binder's bind. A null list empties the row.
     */
    @JvmStatic
    fun bindButtons(layout: ShortcutButtonsLayout, buttons: List<ShortcutButton>?, binder: ShortcutBinder?) {
        layout.removeAllViews()
        val inflater = LayoutInflater.from(layout.context)
        val listener = object : ShortcutClickListener {
            override fun onShortcutClick(button: ShortcutButton, position: Int?) {
                binder?.bind(button, position ?: 0)
            }
        }
        buttons.orEmpty().forEachIndexed { position, button ->
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                inflater, R.layout.item_linear_shortcut_buttons_item, layout, false
            )
            binding.setVariable(6, ShortcutButtonItem(button))
            binding.setVariable(7, position)
            binding.setVariable(5, listener)
            binding.executePendingBindings()
            layout.addView(binding.root)
        }
    }
}
