/*
 * Extends AdapterListener with setIntents, which receives an array of Android Intent objects.
 */
package com.belmerix.weather.lib.activity.bindings

import android.content.Intent
import com.belmerix.launcher3.databinding.AdapterListener

interface ShortcutListener: AdapterListener {

    fun setIntents(intents: Array<Intent>)
}
