/*
 * A Robolectric test of DeveloperOptionsActivity, whose RecyclerView shows one row per diagnostic
 * entry. It collects each row's texts depth-first and checks labels and values. It then taps rows:
 * the first opens a chooser sharing the shown value as plain text, the fourth starts the crash-log
 * screen, and the third leaves the activity open. StandIn.pointAppAt runs before the test.
 */
package com.belmerix.weather.lib.activity.settings

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.app.weather.radar.StandIn
import com.balsikandar.crashreporter.ui.CrashReporterActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeveloperOptionsActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before fun standIn() { StandIn.pointAppAt(app) }

    /**
     * Appends every TextView's text under view to one shared list in depth-first order, so a row's
     * label comes before its value.
     */
    private fun texts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
        if (view is TextView) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    /**
     * Depth-first search for the first RecyclerView under view, or null.
     */
    private fun recycler(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) recycler(view.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun theRowsShowTheIdsAndEachTapDoesItsJob() {
        val activity = Robolectric.buildActivity(DeveloperOptionsActivity::class.java).setup().get()
        // Idles so the adapter's rows are bound and attached before being read.
        shadowOf(Looper.getMainLooper()).idle()
        val list = recycler(activity.window.decorView)!!
        // Only attached children are read; all four rows must be on screen.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // No advertising id without Play services, and no OneSignal registration.
        assertEquals(listOf(listOf("Advertising ID", "00000000-0000-0000-0000-000000000000"), listOf("OneSignal ID", ""),
            listOf("AppLovin Integration", "Check and set active ad network"),
            listOf("App Exception Logs", "View application errors and exceptions")), rows.map { texts(it) })

        rows[0].performClick()
        // A chooser wrapping an inner intent in EXTRA_INTENT, whose type and text are checked
        // next.
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val text = share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("text/plain", text.type)
        assertEquals("00000000-0000-0000-0000-000000000000", text.getStringExtra(Intent.EXTRA_TEXT))

        rows[3].performClick()
        // The crash log screen is started through the application, so it is read from the app's
        // shadow, not the activity's.
        assertEquals(CrashReporterActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // AppLovin's debugger needs its SDK, offline here: the screen stays.
        rows[2].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tap on the integration row must not finish the activity.
        assertEquals(false, activity.isFinishing)
    }
}
