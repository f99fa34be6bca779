/*
 * Shows a webcam player. onCreate reads the title, city, page URL and embed URL from the intent
 * extras. The embed page is fetched with Jsoup on the IO dispatcher, gets a local asset stylesheet
 * linked into its head and loses the last script in its body. The result is then loaded into a
 * JavaScript-enabled WebView with weatherCamsAppUrl as its base. In the menu, Up acts like Back,
 * and the open-link item hands the page URL to whatever app can view it.
 */
package com.belmerix.weather.lib.activity.cam

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.app.weather.radar.R
import com.belmerix.launcher3.ads.ViewPumpActivity
import com.belmerix.launcher3.ext.OneShotLayoutListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import timber.log.Timber

class WebCamPlayerActivity : ViewPumpActivity() {

    /**
     * Intent extra keys read in onCreate; callers must use the same keys when starting this
     * activity.
     */
    companion object {

        const val ARG_TITLE = "title"
        const val ARG_CITY = "city"
        const val ARG_URL = "url"
        const val ARG_EMBED = "embed"
    }

    private var title: String? = null
    private var city: String? = null
    /**
     * Only the open-link menu item uses url, while embed is the page fetched and rewritten for the
     * WebView.
     */
    private var url: String? = null
    private var embed: String? = null

    private var webView: WebView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent?.getStringExtra(ARG_TITLE)
        city = intent?.getStringExtra(ARG_CITY)
        url = intent?.getStringExtra(ARG_URL)
        embed = intent?.getStringExtra(ARG_EMBED)

        setContentView(R.layout.activity_web_cam_player)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.title = title
        // Calligraphy puts back the toolbar's subtitle of inflation time on the first layout, so the city is set after it.
        val toolbar = findViewById<View>(R.id.toolbar)!!
        toolbar.viewTreeObserver.addOnGlobalLayoutListener(OneShotLayoutListener(toolbar) { supportActionBar?.subtitle = city })
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // webView stays null if the layout has no web_view, and the safe call in loadWebPage then
        // skips loading.
        webView = findViewById<WebView>(R.id.web_view)?.apply {
            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = false
        }

        loadWebPage(embed)
    }

    private fun loadWebPage(embed: String?) {
        Timber.d("loadWebPage: embed = [$embed]")
        // lifecycleScope cancels the fetch when the activity is destroyed, and the code after
        // withContext runs back on the main thread, where touching the WebView is allowed.
        lifecycleScope.launch {
            val document = withContext(Dispatchers.IO) {
                // A missing embed or a failed fetch gives null, handled below.
                runCatching { Jsoup.connect(embed!!).get() }.getOrNull()
            }
            if (document == null) {
                Timber.e("loadWebPage: error loading player html")
                return@launch
            }
            // Links the app's player_style.css asset into the page head so it can restyle the
            // player.
            document.head().appendElement("link").apply {
                attr("rel", "stylesheet")
                attr("type", "text/css")
                attr("href", "file:///android_asset/player_style.css")
            }
            // Drop the last script of the player page body
            document.body().getElementsByTag("script").last()?.remove()
            // The base URL is what the page's relative links and scripts resolve against.
            webView?.loadDataWithBaseURL(weatherCamsAppUrl, document.toString(), "text/html", "UTF-8", null)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.item_open_link -> {
                // startActivity throws when no app can view the URL; the catch turns that, or any
                // other failure here, into a toast.
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(this, R.string.toast_activity_not_found, Toast.LENGTH_SHORT).show()
                }
                // The item counts as handled whether or not an app was found.
                true
            }
            else ->
                super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_web_cam_player, menu)
        return true
    }
}
