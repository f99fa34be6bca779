/*
 * Pager adapter holding one bindable item per fixed background drawable, each inflated from the
 * preview layout. The bottom sheet indexes backgrounds by pager position, so array order and item
 * order must stay the same.
 */
package com.belmerix.weather.lib.activity.share

import androidx.annotation.DrawableRes
import androidx.databinding.BaseObservable
import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.ItemAdapter
import com.belmerix.launcher3.databinding.ViewTypeItem

class ShareBackgroundAdapter :
    ItemAdapter<ViewTypeItem>(null) {

    /**
     * Public because the bottom sheet reads the drawable for the selected page from it.
     */
    val backgrounds = arrayOf(
        R.drawable.share_bg_1d,
        R.drawable.share_bg_2d,
        R.drawable.share_bg_3d,
        R.drawable.share_bg_1n,
        R.drawable.share_bg_2n,
        R.drawable.share_bg_3n
    )

    init {
        setItems(backgrounds.map { BackgroundItem(it) })
    }

    inner class BackgroundItem(@DrawableRes val drawableRes: Int) : BaseObservable(), ViewTypeItem {
        override fun getLayoutRes() = R.layout.item_forecast_preview
    }
}
