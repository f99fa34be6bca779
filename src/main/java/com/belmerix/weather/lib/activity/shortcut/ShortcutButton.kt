/*
 * Contract for a shortcut: resource ids for its icon, label and color, an optional icon
 * background, start, stop and refresh hooks, the intent it launches, and an optional badge count.
 */
package com.belmerix.weather.lib.activity.shortcut

import android.content.Context
import android.content.Intent
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

interface ShortcutButton {
    @get:DrawableRes
    val iconRes: Int

    @get:StringRes
    val labelRes: Int

    @get:ColorRes
    val colorRes: Int

    /**
     * Background behind the icon; 0 keeps the row's default gradient.
     */
    @get:DrawableRes
    val iconBackgroundRes: Int
        get() = 0

    fun onStart()

    fun onStop()

    fun onRefresh()

    fun createIntent(context: Context): Intent

    /**
     * Null means no badge count is given.
     */
    fun getBadgeCount(): Int?
}
