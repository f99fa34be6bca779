package com.belmerix.spoco.list

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.app.weather.radar.R
import com.app.weather.radar.StandIn
import com.app.weather.radar.until
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class MobileWebArticlesActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server by lazy { StandIn.pointAppAt(app) }

    @Before fun standIn() { server }

    /** Opened as the app opens it (the articles card, the push's back stack): Navigator's intent without a title. */
    private fun open() = Robolectric.buildActivity(MobileWebArticlesActivity::class.java,
        MobileWebArticlesActivity.createIntent(app, null)).setup().get()

    /**
     * requireView throws if the tab's fragment has no view yet, so this is only called once the
     * screen is set up.
     */
    private fun tab(activity: MobileWebArticlesActivity, position: Int): View =
        (activity.findViewById<ViewPager>(R.id.view_pager)!!.adapter as MobileWebArticlesPagerAdapter).getItem(position).requireView()

    /** The headlines the tab's list shows, top first. */
    private fun headlines(page: View) = page.findViewById<RecyclerView>(R.id.recycler_view)!!.children
        .mapNotNull { it.findViewById<TextView>(R.id.title)?.text?.toString() }.toList()

    @Test
    fun showsTheNewestAndTheHottestArticlesInTwoTabs() {
        val activity = open()
        assertEquals("Articles for you", activity.supportActionBar!!.title)
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)!!
        assertEquals(listOf("Newest", "Hottest"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // until keeps checking until the rows arrive, because the feed loads asynchronously.
        until("the newest articles") { headlines(tab(activity, 0)).isNotEmpty() }
        assertEquals(listOf("How to read a weather radar", "Spring storm season begins"), headlines(tab(activity, 0)).take(2))

        // The second tab is selected before waiting, so that its page loads its list.
        tabs.getTabAt(1)!!.select()
        until("the hottest articles") { headlines(tab(activity, 1)).isNotEmpty() }
        assertEquals(listOf("Heat wave checklist", "Tornado alley moves east"), headlines(tab(activity, 1)).take(2))
    }

    @Test
    fun withoutANetworkTheTabsAskForNothingAndSayThereAreNoArticles() {
        val before = server.requestCount("api/v1/sponsored/targeted")
        // A null active network info makes the device look offline before the screen opens.
        shadowOf(app.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val activity = open()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, tab(activity, 0).findViewById<View>(R.id.empty_text)!!.visibility)
        // A difference of zero shows that neither tab asked the server for anything while offline.
        assertEquals(0, server.requestCount("api/v1/sponsored/targeted") - before)
    }

    @Test
    fun aFailingFeedLeavesTheListEmptyWithoutTheNoArticlesText() {
        server.setFailing(true)
        val before = server.requestCount("api/v1/sponsored/targeted")
        val activity = open()
        // Waits until both tabs, Newest and Hottest, have each sent one request.
        until("both tabs' requests") { server.requestCount("api/v1/sponsored/targeted") - before == 2 }
        // The sleep and idle let any result that arrives after the requests are counted reach the
        // main thread before the views are checked.
        Thread.sleep(500); shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), headlines(tab(activity, 0)))
        // The no-articles text stays GONE, so a failed feed is shown differently from an empty
        // one.
        assertEquals(View.GONE, tab(activity, 0).findViewById<View>(R.id.empty_text)!!.visibility)
    }
}
