/*
 * Wraps one day's forecast and its list position for a row, and keeps a selection flag that the
 * toggle contract reads and writes through isActive.
 */
package com.belmerix.weather.lib.activity.bindings.linear

import androidx.databinding.BaseObservable
import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.weather.api.model.DailyData
import com.belmerix.weather.lib.activity.bindings.ToggleController
import java.text.SimpleDateFormat
import java.util.Locale

class DailyForecastItem(
    val forecast: DailyData,
    val index: Int
) : BaseObservable(), ViewTypeItem, ItemClickListener, ToggleController {
    /**
     * Each item builds its own formatters with the default locale at construction. "EEE" gives a
     * short weekday name, and "M/d" gives an unpadded month and day such as 3/7.
     */
    val dayFormat = SimpleDateFormat(
        "EEE", Locale.getDefault()
    )
    val dateFormat =
        SimpleDateFormat("M/d", Locale.getDefault())

    private val layoutId = R.layout.item_linear_daily_forecast_item
    override fun getLayoutRes(): Int {
        return layoutId
    }

    override fun <T : ViewTypeItem> onItemLongClick(newItem: T): Boolean {
        return layoutId == newItem.getLayoutRes()
    }

    override fun <T : ViewTypeItem> onItemClick(newItem: T): Boolean {
        // Contents never compare equal, so another item is always treated as changed.
        return false
    }

    private var selected: Boolean = false

    override var isActive: Boolean
        get() = selected
        set(active) {
            this.selected = active
        }

    /**
     * Every instance returns the same key.
     */
    override val key: String = "daily_forecast"

    /**
     * Does nothing here.
     */
    override fun refresh() {
    }
}
