/*
 * Sets up the global ViewPump with a single Calligraphy interceptor on default config and returns
 * that instance. Contexts wrapped by ViewPumpContextWrapper in ViewPumpActivity then route
 * inflation through this interceptor.
 */
package com.belmerix.launcher3.app

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump

@Keep
class ViewPumpInitializer : Initializer<ViewPump> {
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    override fun create(context: Context): ViewPump {
        ViewPump.init(
            ViewPump
                .builder()
                .addInterceptor(CalligraphyInterceptor(CalligraphyConfig.Builder().build()))
                .build()
        )
        return ViewPump.get()
    }
}
