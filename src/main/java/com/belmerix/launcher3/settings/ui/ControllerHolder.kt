/*
 * Resolves an optional PreferenceController for a preference declared in XML. ControllerDelegate
 * reads the controller class name once, at construction, and getController then returns whatever
 * was built, or null.
 */
package com.belmerix.launcher3.settings.ui

import android.content.Context
import android.util.AttributeSet

import com.app.weather.radar.R

interface ControllerHolder {
    fun getController(): PreferenceController?

    class ControllerDelegate(context: Context, attrs: AttributeSet?) : ControllerHolder {
        private var controller: PreferenceController? = null

        init {
            attrs?.let {
                // Without attrs, or when controller creation fails, controller stays null. recycle
                // releases the TypedArray, so it has to come after every read.
                context.obtainStyledAttributes(it, R.styleable.ControlledPreference).run {
                    (indexCount - 1 downTo 0).forEach { i ->
                        val attr = getIndex(i)
                        when (attr) {
                            // first attribute of the styleable: the controller class name
                            0 -> {
                                val className = getString(attr)
                                controller = PreferenceController.createController(context, className)
                            }
                        }
                    }
                    recycle()
                }
            }
        }

        override fun getController(): PreferenceController? {
            return controller
        }
    }
}
