package com.belmerix.weather.lib.ext

import android.content.res.Resources
import kotlin.math.roundToInt

/** Density-independent pixels to pixels, with the display density of the system resources. */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

fun Int.toPx(): Int = px
