/*
 * Shows a radar map page in a WebView and handles clicks on its map controls. onCreateView sets
 * this fragment as the binding's listener and loads the page at the host's map centre. The
 * location button reloads the page at the device's last known location. The zoom buttons and the
 * cleanup after each page load work only by running JavaScript against the page's map object.
 */
package com.belmerix.weather.lib.activity.map

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import java.util.Locale
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.app.weather.radar.R
import com.belmerix.weather.lib.databinding.MapControlsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class DefaultMapFragment : Fragment(), MapControlListener {

    companion object {
        private const val URL = "https://api.maptiles.example/?zoom=8"
    }

    /**
     * Null until onCreateView assigns it; every use goes through ?. so calls made before then do
     * nothing.
     */
    private var binding: MapControlsBinding? = null

    override fun onMyLocationClicked() {
        // When this check fails, the activity is handed to another helper and no location lookup
        // starts.
        if (!com.facebook.appevents.internal.e_2.A(requireActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
            com.balsikandar.crashreporter.utils.e_2.N(requireActivity(), 0)
            return
        }
        // The lookup runs on the IO dispatcher, and both outcomes switch back to Main because the
        // WebView must be used on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val deviceLocation = host.locationProvider.getLastKnownLocation()
            if (deviceLocation == null) {
                withContext(Dispatchers.Main) {
                    com.facebook.appevents.ml.e_2.J(requireActivity(), R.string.toast_location_unavailable)
                }
            } else {
                withContext(Dispatchers.Main) {
                    loadRadarUrl(deviceLocation.latitude, deviceLocation.longitude)
                }
            }
        }
    }

    override fun onZoomOutClicked(view: View?) {
        Timber.d("onZoomOutClicked: ${view?.id}")
        binding?.webView?.evaluateJavascript("map.zoomOut();") { }
    }

    override fun onZoomInClicked(view: View?) {
        Timber.d("onZoomInClicked: ${view?.id}")
        binding?.webView?.evaluateJavascript("map.zoomIn();") { }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<MapControlsBinding>(inflater, R.layout.fragment_default_map, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            map = this@DefaultMapFragment
            webView.settings.domStorageEnabled = true
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    removeZoomControls(view)
                }
            }
        }
        // Stored before loadRadarUrl runs, since that method reads this field and would load
        // nothing while it is null.
        this.binding = binding
        loadRadarUrl(host.mapCenter.latitude, host.mapCenter.longitude)
        return binding.root
    }

    /**
     * For example, latitude 51.5 and longitude -0.1278 add lat=51.50000 and long=-0.12780 to the
     * base query; Locale.US keeps a dot as the decimal separator in every locale.
     */
    private fun loadRadarUrl(latitude: Double, longitude: Double) {
        binding?.webView?.loadUrl(
            Uri.parse(URL).buildUpon()
                .appendQueryParameter("lat", String.format(Locale.US, "%.5f", latitude))
                .appendQueryParameter("long", String.format(Locale.US, "%.5f", longitude))
                .toString()
        )
    }

    private fun removeZoomControls(view: WebView?) {
        Timber.d("removeZoomControls: ${view?.id}")
        binding?.webView?.evaluateJavascript("map.zoomControl.remove();") { }
    }

    /**
     * Throws if the fragment is detached or its activity does not implement WeatherMapsHost.
     */
    private val host: WeatherMapsHost
        get() = requireActivity() as WeatherMapsHost

}
