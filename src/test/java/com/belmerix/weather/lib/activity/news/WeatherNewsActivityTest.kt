/*
 * Robolectric tests of WeatherNewsActivity, opened through the News shortcut's intent. Articles
 * come from the endpoint watched by the handle that StandIn.pointAppAt returns. They fill
 * nativeAdAdapter page by page as the RecyclerView is scrolled to its end. A failing endpoint must
 * leave the progress bar hidden and the list empty. The tests wait on asynchronous loads with
 * until and count requests to the sponsored path to prove no extra page is fetched.
 */
package com.belmerix.weather.lib.activity.news

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.app.weather.radar.StandIn
import com.app.weather.radar.until
import com.belmerix.weather.lib.activity.bindings.linear.NewsArticleItem
import com.belmerix.weather.lib.activity.shortcut.NewsShortcut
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
class WeatherNewsActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server by lazy { StandIn.pointAppAt(app) }

    @Before fun standIn() { server }

    /** The home screen's News shortcut opens the screen. */
    private fun open() = Robolectric.buildActivity(WeatherNewsActivity::class.java, NewsShortcut().createIntent(app)).setup().get()

    /**
     * Every adapter item is cast to NewsArticleItem, so any other kind of item in the list makes
     * this throw ClassCastException.
     */
    private fun headlines(activity: WeatherNewsActivity) =
        (0 until activity.nativeAdAdapter.itemCount).map { (activity.nativeAdAdapter.getItem(it) as NewsArticleItem).article.headline }

    @Test
    fun listsTheNewestArticlesAndLoadsTheNextPageAtTheEndOfTheList() {
        // Counted before opening, so the final difference covers only this activity's requests.
        val before = server.requestCount("api/v1/sponsored/targeted")
        val activity = open()
        // 10 items after the first page. The second page brings the total to 14, so it adds 4
        // articles.
        until("the first page") { activity.nativeAdAdapter.itemCount == 10 }
        assertEquals("How to read a weather radar", headlines(activity).first())
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
        // Checked with javaClass, so only FirstNewsArticleItem itself passes, not a subclass.
        assertEquals(NewsArticleItem.FirstNewsArticleItem::class.java, activity.nativeAdAdapter.getItem(0)!!.javaClass)

        val list = activity.binding.recyclerView
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        until("the second page") { activity.nativeAdAdapter.itemCount == 14 }
        assertEquals("Double rainbows", headlines(activity).last())

        // The last page is in: scrolling to the end again asks for nothing more.
        list.scrollToPosition(0); shadowOf(Looper.getMainLooper()).idle()
        list.scrollToPosition(list.adapter!!.itemCount - 1); shadowOf(Looper.getMainLooper()).idle()
        // Exactly two requests: the first and the second page. A third would mean the repeated
        // end-of-list scroll asked again.
        assertEquals(2, server.requestCount("api/v1/sponsored/targeted") - before)
    }

    @Test
    fun aFailingFeedHidesTheProgressAndShowsAnEmptyList() {
        // Set before open(), so the very first page request already fails.
        server.setFailing(true)
        val activity = open()
        until("the progress to go") { activity.binding.progressBar.visibility == View.GONE }
        assertEquals(0, activity.nativeAdAdapter.itemCount)
        // loading is false, so the scroll listener is not left waiting on the failed request.
        assertEquals(false, activity.endlessScrollListener.loading)
    }
}
