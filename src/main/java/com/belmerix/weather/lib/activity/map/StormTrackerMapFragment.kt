/*
 * Shows a fixed storm tracker site in a WebView created in code and restyles it with a bundled
 * stylesheet. The page loads in onViewCreated. Each finished load reads the CSS asset,
 * Base64-encodes it and runs a javascript: URL that decodes it and appends it as a style element
 * in the page head. Pause and resume are passed on to the WebView so it follows the fragment's
 * lifecycle.
 */
package com.belmerix.weather.lib.activity.map

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.belmerix.launcher3.widget.LollipopFixedWebView
import java.io.IOException
import timber.log.Timber

class StormTrackerMapFragment : Fragment() {

    companion object {
        private const val URL = "http://hurricane.dsig.net/"
    }

    private var webView: LollipopFixedWebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val webView = LollipopFixedWebView(requireActivity()).also {
            it.settings.domStorageEnabled = true
            it.settings.javaScriptEnabled = true
            it.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    injectStyles()
                }
            }
        }
        this.webView = webView
        return webView
    }

    override fun onPause() {
        webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView?.loadUrl(URL)
    }

    private fun injectStyles() {
        // A page load can finish after the fragment has left its activity; requireActivity would
        // then throw, so injection is skipped.
        if (activity == null || !isAdded) {
            return
        }
        try {
            requireActivity().assets.open("storm_tracker_map.css").use { inputStream ->
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                // NO_WRAP keeps line breaks out of the encoded text, which must fit inside a
                // single-quoted JavaScript string for atob.
                val encoded = Base64.encodeToString(buffer, Base64.NO_WRAP)
                webView?.loadUrl("javascript:(function() {" +
                        "  var parent = document.getElementsByTagName('head').item(0);" +
                        "  var style = document.createElement('style');" +
                        "  style.type = 'text/css';" +
                        "  style.innerHTML = window.atob('$encoded');" +
                        "  parent.appendChild(style);" +
                        "})()")
                Timber.d("injectStyles: css styles added to page")
            }
        } catch (e: IOException) {
            // A missing or unreadable asset is only logged, and the page stays unstyled.
            Timber.w("injectStyles: error adding css styles, ${e.message}")
        }
    }

}
