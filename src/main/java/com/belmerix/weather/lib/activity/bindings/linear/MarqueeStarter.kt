/*
 * Selects the given TextView when run, which starts a marquee scroll.
 */
package com.belmerix.weather.lib.activity.bindings.linear

import android.widget.TextView

class MarqueeStarter(val view: TextView) : Runnable {
    override fun run() { view.isSelected = true }
}
