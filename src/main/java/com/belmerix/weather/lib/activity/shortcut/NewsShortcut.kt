/*
 * Shortcut button with no location that opens the weather news screen; it keeps the base defaults
 * of color resource 0 and a null badge count.
 */
package com.belmerix.weather.lib.activity.shortcut

import android.content.Context
import android.content.Intent
import com.app.weather.radar.R
import com.belmerix.weather.lib.activity.news.WeatherNewsActivity

class NewsShortcut : ShortcutButtonImpl.ShortcutButtonBase() {

    override val iconRes = R.drawable.ic_newspaper_outline_24dp

    override val labelRes = R.string.news

    override fun createIntent(context: Context): Intent {
        return Intent(context, WeatherNewsActivity::class.java)
    }
}
