/*
 * Formats Unix timestamps given in seconds as short date-and-time strings, using one pattern and
 * the locale captured at first use.
 */
package com.belmerix.weather.lib.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object TimestampFormatter {
    private val dateFormat = SimpleDateFormat("EEE, MMM d - h:mm aa", Locale.getDefault())

    @JvmStatic
    fun formatTimestamp(timestamp: Long): String {
        return dateFormat.format(Date(TimeUnit.SECONDS.toMillis(timestamp)))
    }
}
