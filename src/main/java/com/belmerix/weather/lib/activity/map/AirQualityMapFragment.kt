/*
 * Shows an air-quality web page for one location in a WebView that the fragment builds itself.
 * newInstance stores the coordinates as arguments. onCreateView creates and configures the WebView
 * and keeps it in webView, and onViewCreated copies the coordinates into the page's query.
 * onPause, onResume and onDestroyView pass each lifecycle step on to that same view.
 */
package com.belmerix.weather.lib.activity.map

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.belmerix.launcher3.widget.LollipopFixedWebView

class AirQualityMapFragment :
    Fragment() {
    private var webView: LollipopFixedWebView? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view is built in code rather than inflated, with JavaScript, DOM storage,
        // script-opened windows and geolocation turned on for the page.
        return LollipopFixedWebView(requireActivity()).apply {
            settings.setJavaScriptCanOpenWindowsAutomatically(true)
            settings.setJavaScriptEnabled(true)
            settings.setDomStorageEnabled(true)
            settings.setGeolocationEnabled(true)
        }.also { webView = it }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the WebView's resources; the field still points at the destroyed view
        // afterwards.
        webView?.destroy()
    }

    override fun onPause() {
        webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // newInstance always sets both keys, so the fallback coordinates are used only when the
        // fragment was created without an arguments bundle.
        webView?.let { webView ->
            webView.loadUrl(
                Uri.parse("https://fire.airnow.gov/?zoom=8").buildUpon()
                    .appendQueryParameter(
                        "lat",
                        (arguments?.getDouble("latitude") ?: 40.774672).toString(),
                    )
                    .appendQueryParameter(
                        "lng",
                        (arguments?.getDouble("longitude") ?: -73.973019).toString(),
                    )
                    .build().toString(),
            )
        }
    }

    companion object {
        fun newInstance(
            latitude: Double,
            longitude: Double,
        ): AirQualityMapFragment {
            return AirQualityMapFragment().apply {
                arguments =
                    bundleOf(
                        "latitude" to latitude,
                        "longitude" to longitude,
                    )
            }
        }
    }
}
