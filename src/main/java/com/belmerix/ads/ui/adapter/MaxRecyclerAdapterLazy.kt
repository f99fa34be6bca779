/*
 * Builds a MaxRecyclerAdapter around another RecyclerView adapter on the first read of value, then
 * returns that same instance on every later read. The providers are called only during that first
 * build, inside a lock with double-checked locking on a volatile field. So the activity, the
 * wrapped adapter and the ad unit id are taken at first access, not at construction.
 */
package com.belmerix.ads.ui.adapter

import android.app.Activity
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.belmerix.ads.view.ReportingAdPlacerListener

/**
 * Lazy [MaxRecyclerAdapter] whose inputs are read from providers only when the
 * adapter is first accessed.
 *
 * @see MaxRecyclerAdapter
 */
@Keep
class MaxRecyclerAdapterLazy(
    private val activityProvider: () -> Activity,
    private val adapterProvider: () -> RecyclerView.Adapter<*>,
    private val adUnitIdProvider: () -> String,
    private val screenNameProvider: () -> String,
    private val viewBinder: MaxNativeAdViewBinder,
    private val adPlacerListenerProvider: () -> MaxAdPlacer.Listener?,
    private val settingsBuilder: MaxAdPlacerSettings.() -> Unit
) : Lazy<MaxRecyclerAdapter> {

    /**
     * Same as the primary constructor, with a listener provider that returns null, so value always
     * installs a ReportingAdPlacerListener.
     */
    @Suppress("unused")
    constructor(
        activityProvider: () -> Activity,
        adapterProvider: () -> RecyclerView.Adapter<*>,
        adUnitIdProvider: () -> String,
        screenNameProvider: () -> String,
        viewBinder: MaxNativeAdViewBinder,
        settingsBuilder: MaxAdPlacerSettings.() -> Unit
    ) : this(
        activityProvider,
        adapterProvider,
        adUnitIdProvider,
        screenNameProvider,
        viewBinder,
        { null },
        settingsBuilder
    )

    /**
     * Volatile so a thread that reads a non-null value also sees the fully configured adapter;
     * stays null until a build finishes without throwing.
     */
    @Volatile
    private var instance: MaxRecyclerAdapter? = null

    override val value: MaxRecyclerAdapter
        get() {
            // Fast path once built, with no locking.
            instance?.let { return it }
            val adapter = synchronized(this) {
                // Rechecked under the lock so two threads racing on the first read build only one
                // adapter; the non-local return leaves the synchronized block.
                instance?.let { return it }
                val settings = MaxAdPlacerSettings(adUnitIdProvider())
                // The builder runs after the ad unit id is set and before the adapter is created,
                // so it can change any setting except the id.
                settingsBuilder(settings)

                MaxRecyclerAdapter(
                    settings,
                    adapterProvider(),
                    activityProvider()
                ).apply {
                    // Falls back to a reporting listener when no listener is provided.
                    setListener(adPlacerListenerProvider()
                        ?: ReportingAdPlacerListener(activityProvider(), adUnitIdProvider(), screenNameProvider()))
                    adPlacer.setNativeAdViewBinder(viewBinder)
                    adPlacer.setAdSize(-1, -1)
                }.also { instance = it }
            }
            // If a provider or the constructor threw, instance is still null and the next read
            // repeats the whole build.
            return adapter
        }

    override fun isInitialized(): Boolean {
        // Only reports whether a build has completed; never starts one.
        return instance != null
    }
}
