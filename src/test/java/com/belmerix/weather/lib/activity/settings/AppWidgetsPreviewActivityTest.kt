/*
 * Robolectric tests of AppWidgetsPreviewActivity, which lists one preview card per widget in the
 * container LinearLayout, each with a button that asks the host to pin it. With pinning support
 * switched on in the AppWidgetManager shadow, the second card's button yields one bound widget id.
 * It also yields an appwidget_added analytics event carrying that id and the provider class.
 * Without support, a toast appears and no widget is bound.
 */
package com.belmerix.weather.lib.activity.settings

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import com.app.weather.radar.R
import com.belmerix.weather.lib.activity.settings.view.AppWidgetPreviewCardView
import com.belmerix.weather.lib.appwidget.ExtendedWeatherWidgetProvider
import com.belmerix.weather.lib.appwidget.SimpleWeatherWidgetProvider
import com.belmerix.weather.lib.worker.NotificationKit
import com.belmerix.weather.lib.worker.RecordingAnalytics
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingAnalytics::class])
class AppWidgetsPreviewActivityTest {
    private val kit = NotificationKit()
    private val app = kit.app
    private val manager get() = AppWidgetManager.getInstance(app)

    @Before fun setUp() = kit.setUp()
    @After fun tearDown() = kit.tearDown()

    /**
     * Builds and sets up a fresh activity on each call and returns its cards in layout order, the
     * order the titles are compared in.
     */
    private fun cards(): List<AppWidgetPreviewCardView> {
        val activity = Robolectric.buildActivity(AppWidgetsPreviewActivity::class.java).setup().get()
        val list = activity.findViewById<LinearLayout>(R.id.container)!!
        return (0 until list.childCount).map { list.getChildAt(it) as AppWidgetPreviewCardView }
    }

    @Test
    fun theWidgetsAreListedAndOneIsPinnedAndRecorded() {
        shadowOf(manager).setRequestPinAppWidgetSupported(true)
        val cards = cards()
        // Index 1 is therefore the Simple weather card, the one pinned next.
        assertEquals(listOf("Extended weather", "Simple weather", "Weather shortcut"), cards.map { it.titleView.text.toString() })

        cards[1].findViewById<Button>(R.id.button)!!.performClick()
        // The pinned id is read back from the manager for the Simple provider's component.
        val pinned = manager.getAppWidgetIds(ComponentName(app, SimpleWeatherWidgetProvider::class.java))
        assertEquals(1, pinned.size)
        // The host's callback reaches the receiver; analytics holds events until the app has set its user id.
        kit.until("the recorded pin") { RecordingAnalytics.events.any { it.first == "appwidget_added" } }
        val event = kit.event("appwidget_added")
        // The id parameter holds the widget id as decimal text.
        assertEquals(pinned[0].toString(), event.getString("id"))
        // Analytics parameter values have their dots made underscores.
        assertEquals(SimpleWeatherWidgetProvider::class.java.name.replace('.', '_'), event.getString("class_name"))
    }

    @Test
    fun withoutPinningSupportTheHostIsNotAsked() {
        val cards = cards()
        cards[0].findViewById<Button>(R.id.button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.toast_activity_not_found), ShadowToast.getTextOfLatestToast())
        // An empty IntArray: no id was bound for the Extended provider.
        assertArrayEquals(IntArray(0), manager.getAppWidgetIds(ComponentName(app, ExtendedWeatherWidgetProvider::class.java)))
    }
}
