/*
 * Holds one row of the developer options list, with a title, a subtitle and a click callback, and
 * gives every instance the same layout.
 */
package com.belmerix.weather.lib.activity.settings

import android.view.View
import androidx.databinding.BaseObservable
import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.ViewTypeItem

class DeveloperOptionItem(val title: String, val subtitle: String, val onClick: (View, Int) -> Unit)
    : BaseObservable(), ViewTypeItem {

    val layoutId: Int = R.layout.activity_developer_options_item

    override fun getLayoutRes(): Int = layoutId
}
