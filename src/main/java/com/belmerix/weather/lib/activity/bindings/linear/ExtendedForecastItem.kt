/*
 * Turns a list of daily forecasts into candle data for a temperature chart and compares items by
 * that data.
 */
package com.belmerix.weather.lib.activity.bindings.linear

import androidx.databinding.BaseObservable
import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.weather.api.model.DailyData
import com.belmerix.weather.lib.widget.DailyTempsCandleSticksView

class ExtendedForecastItem(
    list: List<DailyData?>?
) : BaseObservable(), ViewTypeItem, ItemClickListener {
    /**
     * drop(1) removes the first entry, then null days and days without temperature data are
     * skipped. A day with temperature data but a null date throws a NullPointerException. A
     * missing maximum or minimum becomes 0.0. Eight days with one lacking temperatures yield six
     * candles, and a null list yields an empty list.
     */
    val candles: List<DailyTempsCandleSticksView.Datum> = list?.drop(1)
        ?.mapNotNull { forecast -> forecast?.let { it.tempData?.let { tempData -> it.date!! to tempData } } }
        ?.mapNotNull { (date, tempData) ->
            DailyTempsCandleSticksView.Datum(
                date,
                tempData.tempMax ?: 0.0,
                tempData.tempMin ?: 0.0
            )
        }
        ?: emptyList()

    private val layoutId = R.layout.item_linear_extended_forecast
    override fun getLayoutRes(): Int {
        return layoutId
    }

    override fun <T : ViewTypeItem> onItemLongClick(newItem: T): Boolean {
        return this.layoutId == newItem.getLayoutRes()
    }

    override fun <T : ViewTypeItem> onItemClick(newItem: T): Boolean {
        // Contents are equal only when the derived candles are equal, not the source list.
        return newItem is ExtendedForecastItem && candles == newItem.candles
    }
}
