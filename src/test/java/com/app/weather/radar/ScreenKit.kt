package com.app.weather.radar

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
