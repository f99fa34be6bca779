/*
 * Red-tinted shortcut button that opens the storms list screen and reports the stormId it was
 * built with as its badge count, which is never null.
 */
package com.belmerix.weather.lib.activity.shortcut

import android.content.Context
import android.content.Intent
import com.app.weather.radar.R
import com.belmerix.weather.lib.activity.storms.WeatherStormsActivity

class StormsShortcut(val stormId: Int) : ShortcutButtonImpl.ShortcutButtonBase() {
    override val iconRes = R.drawable.ic_hurricane_alt_white_24dp

    override val labelRes = R.string.label_storms

    override val colorRes = R.color.md_red_500

    override fun getBadgeCount(): Int = stormId

    /**
     * The intent carries no stormId.
     */
    override fun createIntent(context: Context): Intent = WeatherStormsActivity.newIntent(context)
}
