package com.belmerix.weather.lib.activity.bindings.linear

import android.text.Editable
import android.widget.TextView

class MarqueeStarter(val view: Editable) : Runnable {
    /**
     * A TextView's marquee only scrolls while it is selected.
     */
    override fun run() { (view as TextView).isSelected = true }
}
