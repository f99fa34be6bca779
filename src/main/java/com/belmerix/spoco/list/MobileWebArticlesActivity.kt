/*
 * Activity that shows the article feed as two tabbed pages. onCreate logs two events, sets the
 * layout and toolbar, binds a MobileWebArticlesPagerAdapter to the ViewPager and links the
 * TabLayout to it. The Navigator companion builds the launching Intent with an optional title
 * extra, which onCreate reads back under the same key. The home button closes the screen through
 * back navigation.
 */
package com.belmerix.spoco.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.app.weather.radar.R
import com.google.android.material.tabs.TabLayout
import io.github.inflationx.viewpump.ViewPumpContextWrapper

@Suppress("unused")
class MobileWebArticlesActivity : AppCompatActivity() {

    /**
     * Used both as the screen_name value and as the prefix of the opened event name, e.g.
     * mw_articles_feed_opened.
     */
    val analyticsPrefix = "mw_articles_feed"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        com.facebook.appevents.aam.b_2.P(
            this,
            "screen_view",
            mapOf(
                "screen_class" to "MobileWebArticlesActivity",
                "screen_name" to analyticsPrefix
            )
        )
        com.facebook.appevents.aam.b_2.P(this, "${analyticsPrefix}_opened", null)

        setContentView(R.layout.spoco_activity_mw_articles)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)

            setHomeAsUpIndicator(
                ContextCompat.getDrawable(
                    this@MobileWebArticlesActivity,
                    R.drawable.ic_close_white_24dp
                )
            )

            // A null or absent title extra, as passed by start, falls back to the default string
            // resource.
            title = intent?.getStringExtra(K_TITLE) ?: getString(R.string.spoco_articles_for_you)
        }

        val viewPager = findViewById<ViewPager>(R.id.view_pager)

        viewPager?.adapter = MobileWebArticlesPagerAdapter(this@MobileWebArticlesActivity, supportFragmentManager)

        // The TabLayout reads its tab labels from the adapter's getPageTitle.
        findViewById<TabLayout>(R.id.tab_layout)?.setupWithViewPager(viewPager)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            // The close icon set above acts as back navigation, not up navigation to a parent
            // screen.
            onBackPressed()
            true
        } else
            super.onOptionsItemSelected(item)

    /**
     * Wraps the base context with ViewPump so view inflation for this activity passes through its
     * interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    companion object Navigator {

        /**
         * Key shared by createIntent and onCreate for the toolbar title.
         */
        private const val K_TITLE = "title"

        fun createIntent(context: Context, title: String?): Intent {
            return Intent(context, MobileWebArticlesActivity::class.java)
                .putExtra(K_TITLE, title)
        }

        /**
         * Starts the screen with no title, so the default title is shown.
         */
        fun start(context: Context) {
            context.startActivity(createIntent(context, null))
        }
    }

}
