package com.belmerix.spoco.list

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.app.weather.radar.R
import com.app.weather.radar.StandIn
import com.app.weather.radar.until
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
@Config(qualifiers = "w400dp-h800dp")
class MobileWebArticleActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server by lazy { StandIn.pointAppAt(app) }

    @Before fun standIn() { server }

    private fun View.all(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() } ?: emptySequence())

    private fun View.texts() = all().filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }.toList()

    /** The article screen's one list: the article's blocks, then the suggested articles. */
    private fun list(article: MobileWebArticleActivity) = article.window.decorView.all().filterIsInstance<RecyclerView>().single()

    /** Every row's texts from the top of the list to its end, scrolling row by row as the user would. */
    private fun rowTexts(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { i ->
        list.scrollToPosition(i); shadowOf(Looper.getMainLooper()).idle()
        (list.layoutManager as LinearLayoutManager).findViewByPosition(i)?.texts().orEmpty()
    }

    /** The article screen as the articles list's click opens it (the adapter's ArticleIntentBuilder). */
    private fun open(id: Int) = Robolectric.buildActivity(MobileWebArticleActivity::class.java,
        MobileWebArticleActivity.ArticleIntentBuilder(app, "articles_list_NEW", id).buildIntent()).setup().get()

    @Test
    fun tappingAnArticleRecordsTheClickAndShowsItsTitleImagesBlocksAndSuggestedArticles() {
        // The articles screen's newest tab: its first row is the newest article, 101.
        val articles = Robolectric.buildActivity(MobileWebArticlesActivity::class.java, MobileWebArticlesActivity.createIntent(app, null)).setup().get()
        val rows = (articles.findViewById<ViewPager>(R.id.view_pager)!!.adapter as MobileWebArticlesPagerAdapter).getItem(0)
            .requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        until("the newest articles") { rows.childCount > 0 }
        rows.getChildAt(0).performClick()
        until("the click on the stand-in") { server.requestCount("api/v1/sponsored/click/101") == 1 }

        val article = Robolectric.buildActivity(MobileWebArticleActivity::class.java, shadowOf(articles).nextStartedActivity).setup().get()
        val list = list(article)
        until("the article") { article.supportActionBar!!.title == "How to read a weather radar" && list.childCount > 0 }
        assertEquals(listOf("Photo: Skywatch desk", "A radar sends out pulses and listens for the echoes that rain, snow and hail send back.",
            "What the colours mean", "•", "Green: light rain"), list.texts().take(5))
        // The featured image and the one in the text, fetched from the stand-in.
        until("the images") { list.all().filterIsInstance<ImageView>().count { (it.drawable as? BitmapDrawable)?.bitmap?.width == 320 } == 2 }

        // The article is short: the suggestions come in at once, after its blocks.
        until("the first suggestions") { (list.adapter as ConcatAdapter).adapters[1].itemCount > 0 }
        val blocks = (list.adapter as ConcatAdapter).adapters[0].itemCount
        list.scrollToPosition(blocks); shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Spring storm season begins", (list.layoutManager as LinearLayoutManager).findViewByPosition(blocks)!!.texts().first())
    }

    @Test
    fun theSuggestionsPageToTheEndAndComeBackUnderTheirTitleEachOnce() {
        val article = open(101)
        val list = list(article)
        val sections = list.adapter as ConcatAdapter
        until("the first suggestions") { sections.adapters[1].itemCount > 0 }
        fun suggested() = rowTexts(list).drop(sections.adapters[0].itemCount).mapNotNull { it.firstOrNull() }
        // Scrolling to the end pages in the rest.
        list.scrollToPosition(sections.itemCount - 1)
        until("the last suggestion") { "Double rainbows" in suggested() }
        // Back at the top, a screen's height of scrolling reloads them under their title; the end pages in the rest again.
        list.scrollToPosition(0); shadowOf(Looper.getMainLooper()).idle()
        list.scrollBy(0, app.resources.displayMetrics.heightPixels)
        until("the suggestions' title") { "Suggested for you" in suggested() }
        until("the last suggestion again") { suggested().dropWhile { it != "Suggested for you" }.contains("Double rainbows") }
        // Every article but the open one (101), newest first, each once.
        assertEquals(listOf("Suggested for you", "Spring storm season begins", "Ten cloud types to know", "Heat wave checklist",
            "Why the sky is blue", "Hurricane names explained", "Driving in fog", "Snowflakes up close", "Five lightning myths",
            "Protect your garden from frost", "Reading the UV index", "Tornado alley moves east", "Air quality and you",
            "Double rainbows"), suggested())
    }

    @Test
    fun aFailingArticleSaysAnErrorOccurredAndCloses() {
        server.setFailing(true)
        val article = open(102)
        until("the screen to close") { article.isFinishing }
        assertEquals("An error occurred", ShadowToast.getTextOfLatestToast())
    }
}
