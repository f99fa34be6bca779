package com.app.weather.radar

import android.content.Context
import com.app.weather.radar.standin.StandInServer

/**
 * The stand-in server for the app's outside HTTP services, one per test JVM, and the settings that
 * point the app at it: System properties read beside each base URL, and the location API's server
 * value (reset with the app's preferences for every test, so [pointAppAt] runs per test).
 */
object StandIn {
    val server: StandInServer by lazy {
        StandInServer.start().also {
            for (key in listOf("weather.api.base_url", "webcams.api.base_url", "sponsored.api.base_url", "cpa.api.base_url")) {
                System.setProperty(key, it.baseUrl())
            }
            System.setProperty("adblock.url", it.baseUrl() + "adblock/hosts.txt") // the whole URL, not a base
        }
    }

    fun pointAppAt(context: Context): StandInServer = server.also {
        it.setFailing(false)
        context.getSharedPreferences("ServerValues", Context.MODE_PRIVATE).edit()
            .putString("location_api_base_url", it.baseUrl()).commit()
    }
}
