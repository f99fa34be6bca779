package com.app.weather.radar

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.app.weather.radar.standin.MapStandIn
import com.google.android.gms.dynamic.DeferredLifecycleHelper
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import org.robolectric.Shadows.shadowOf

/** Runs what is posted to the main thread until [check] holds, checking every 100 ms, [tries] times at most. */
fun until(what: String, tries: Int = 150, check: () -> Boolean) {
    repeat(tries) { shadowOf(Looper.getMainLooper()).idle(); if (check()) return; Thread.sleep(100) }
    throw AssertionError("timed out waiting for $what")
}

/** The texts the user sees under [view], in layout order. */
fun texts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
    if (view is TextView && view.isShown) into += view.text.toString()
    if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
    return into
}

/** [view] and every view under it. */
fun views(view: View, into: MutableList<View> = mutableListOf()): List<View> {
    into += view
    if (view is ViewGroup) for (i in 0 until view.childCount) views(view.getChildAt(i), into)
    return into
}

private val handedMaps = java.util.WeakHashMap<SupportMapFragment, MapStandIn>()

/**
 * The host has no Play services, so a map fragment keeps the callbacks given to getMapAsync waiting: each map
 * fragment under [fragments] hands them its map stand-in (one per fragment, started at the fragment's map options),
 * as Play services would once its map is made. Returns the maps of those fragments.
 */
fun handMaps(fragments: FragmentManager): List<MapStandIn> = fragments.fragments.filter { it.isAdded }.flatMap { fragment ->
    val view = fragment.view
    val own = if (fragment !is SupportMapFragment || view == null) null else {
        @Suppress("DEPRECATION")
        val map = handedMaps.getOrPut(fragment) { MapStandIn(view, fragment.arguments?.getParcelable<GoogleMapOptions>("MapOptions")) }
        val helper = SupportMapFragment::class.java.declaredFields.first { DeferredLifecycleHelper::class.java.isAssignableFrom(it.type) }
            .apply { isAccessible = true }.get(fragment)
        @Suppress("UNCHECKED_CAST")
        val waiting = helper.javaClass.declaredFields.first { List::class.java.isAssignableFrom(it.type) }
            .apply { isAccessible = true }.get(helper) as MutableList<OnMapReadyCallback>
        waiting.toList().also { waiting.clear() }.forEach(map::handTo)
        map
    }
    listOfNotNull(own) + handMaps(fragment.childFragmentManager)
}
