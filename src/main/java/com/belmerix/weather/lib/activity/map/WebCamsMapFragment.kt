/*
 * Puts a selectable weather tile layer over the Google map in the view built by the superclass,
 * and adds a legend panel, a layer spinner, a style menu, a webcam toggle and zoom buttons on top.
 * onCreateView inflates the legend binding into the parent view and wires the controls.
 * setMapLayer is the one path for changing layers: it records the layer, replaces the tile overlay
 * built by WeatherTileProvider, and picks the matching legend. The map and the binding are both
 * nullable, so each use is guarded, and onMapReady re-runs setMapLayer so that a layer chosen
 * earlier gets its overlay.
 */
package com.belmerix.weather.lib.activity.map

import android.Manifest
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.app.weather.radar.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.gms.maps.model.UrlTileProvider
import com.belmerix.weather.lib.databinding.MapLegendBinding
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebCamsMapFragment : WebcamMapFragment(), MapControlListener {

    /**
     * The overlay now on the map, kept so the next setMapLayer can remove it before adding
     * another; without it, layers would stack on each other.
     */
    private var tileOverlay: TileOverlay? = null
    /**
     * Set only when the superclass view is a ViewGroup; while it is null, legend updates in
     * setMapLayer do nothing.
     */
    private var binding: MapLegendBinding? = null
    /**
     * Starts as PR0 and is kept so onMapReady can apply the last chosen layer once the map exists.
     */
    private var mapLayer: MapLayer = MapLayer.PR0

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val view: View = super.onCreateView(layoutInflater, viewGroup, bundle)
        // The controls are attached only if the superclass view is a ViewGroup; any other view is
        // returned as it is, with no controls.
        when (view) {
            is ViewGroup -> {
                val binding =
                    DataBindingUtil.inflate<MapLegendBinding>(layoutInflater, R.layout.fragment_web_cams, view, false)
                // Ties the binding to the view's lifecycle rather than the fragment's, so it stops
                // observing when the view is destroyed.
                binding.lifecycleOwner = viewLifecycleOwner
                binding.setMapModel(this)

                // The style menu: items 0, 1 and 2 are the silver, night and dark styles, which its
                // listener applies and stores.
                binding.mapStylesButton.setOnClickListener { button ->
                    androidx.appcompat.widget.PopupMenu(requireActivity(), button).apply {
                        menu.add(0, 0, 0, R.string.map_style_silver)
                        menu.add(0, 1, 1, R.string.map_style_night)
                        menu.add(0, 2, 2, R.string.map_style_dark)
                        setOnMenuItemClickListener(com.facebook.appevents.ml.d_2(this@WebCamsMapFragment, 0))
                    }.show()
                }

                binding.mapLayerSpinner.run {
                    // The adapter lists MapLayer in declaration order, so a spinner position
                    // equals the enum ordinal, which onItemSelected relies on.
                    adapter = MapLayerSpinnerAdapter(requireActivity(), MapLayer.values())
                    onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            // The position indexes values() directly; for example, position 2
                            // gives CL.
                            val newLayer = MapLayer.values()[position]
                            setMapLayer(newLayer)
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {

                        }
                    }
                }

                binding.webCamsButton.run {
                    setOnClickListener { v ->
                        val webCamsButton = v as ImageView
                        // toggleWebcams returns the new shown state, and that state picks the icon
                        // below.
                        val webCamsShown = toggleWebcams()
                        val drawable =
                            if (webCamsShown) R.drawable.ic_videocam_white_24dp else R.drawable.ic_videocam_off_white_24dp
                        webCamsButton.run {
                            invalidate()
                            setImageResource(drawable)
                        }
                    }
                    // Sets the starting icon from the current webcamsShown state, so a recreated
                    // view matches it.
                    setImageResource(if (webcamsShown) R.drawable.ic_videocam_white_24dp else R.drawable.ic_videocam_off_white_24dp)
                }

                binding.myLocationButton.setOnClickListener {

                }

                binding.zoomInButton.setOnClickListener {
                    // Does nothing until the map is ready; once it is, this zooms one step around
                    // the current target, so zoom 5.0 animates to 6.0.
                    googleMap?.run {
                        val cameraPosition = cameraPosition
                        animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                cameraPosition.target,
                                cameraPosition.zoom + 1
                            )
                        )
                    }
                }

                binding.zoomOutButton.setOnClickListener {
                    googleMap?.run {
                        val cameraPosition = cameraPosition
                        animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                cameraPosition.target,
                                cameraPosition.zoom - 1
                            )
                        )
                    }
                }

                // Stored only after every listener is set, just before the root is attached to the
                // parent.
                this.binding = binding
                view.addView(binding.root)
            }
        }
        return view
    }

    /**
     * Zooms out by one step around the current target, like the zoom-out button, but is reached
     * through MapControlListener.
     */
    override fun onZoomOutClicked(view: View?) {
        googleMap?.let {
            val cameraPosition = it.cameraPosition
            it.animateCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition.target, cameraPosition.zoom - 1))
        }
    }

    override fun onZoomInClicked(view: View?) {
        googleMap?.let {
            val cameraPosition = it.cameraPosition
            it.animateCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition.target, cameraPosition.zoom + 1))
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        super.onMapReady(googleMap)
        val context = requireActivity()
        // Reads the stored style name, falling back to the full resource name of the night style
        // when none is stored.
        val mapStyle = com.facebook.appevents.internal.e_2.d0(context).getString(
            "google_map_style",
            context.resources.getResourceName(R.raw.google_map_style_night)
        )
        // Turns the stored name back into a raw resource id in this package; orEmpty passes an
        // empty name when the stored value is null.
        val resourceId =
            context.resources.getIdentifier(mapStyle.orEmpty(), "raw", context.packageName)
        this.googleMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireActivity(), resourceId))
        // Any earlier setMapLayer call found the map null and added no overlay, so the remembered
        // layer is applied again here.
        setMapLayer(mapLayer)
    }

    /**
     * Records the layer first, so onMapReady can apply it later even if the map is not ready yet.
     */
    fun setMapLayer(mapLayer: MapLayer) {
        this.mapLayer = mapLayer
        // Removes the old overlay before adding the new one, so only one weather layer is ever
        // shown.
        tileOverlay?.remove()
        // addTileOverlay is reached only through a ready map; before that, tileOverlay stays null.
        tileOverlay = googleMap?.addTileOverlay(
            TileOverlayOptions()
                .tileProvider(WeatherTileProvider(this.mapLayer))
                .fadeIn(true)
        )

        // Each group shows exactly one of the four legends. PR0, APM and HRD0 fall through to the
        // else branch, which hides all four.
        when (mapLayer) {

            MapLayer.TA2,
            MapLayer.TD2,
            MapLayer.TS0,
            MapLayer.TS10 -> {
                binding?.temperatureLegend?.visibility = View.VISIBLE
                binding?.windSpeedLegend?.visibility = View.GONE
                binding?.precipitationLegend?.visibility = View.GONE
                binding?.cloudinessLegend?.visibility = View.GONE
            }

            MapLayer.CL -> {
                binding?.temperatureLegend?.visibility = View.GONE
                binding?.windSpeedLegend?.visibility = View.GONE
                binding?.precipitationLegend?.visibility = View.GONE
                binding?.cloudinessLegend?.visibility = View.VISIBLE
            }

            MapLayer.PAR0,
            MapLayer.PAC0,
            MapLayer.PA0,
            MapLayer.SD0,
            MapLayer.PAS0 -> {
                binding?.temperatureLegend?.visibility = View.GONE
                binding?.windSpeedLegend?.visibility = View.GONE
                binding?.precipitationLegend?.visibility = View.VISIBLE
                binding?.cloudinessLegend?.visibility = View.GONE
            }

            MapLayer.WS10,
            MapLayer.WND -> {
                binding?.temperatureLegend?.visibility = View.GONE
                binding?.windSpeedLegend?.visibility = View.VISIBLE
                binding?.precipitationLegend?.visibility = View.GONE
                binding?.cloudinessLegend?.visibility = View.GONE
            }

            else -> {
                binding?.temperatureLegend?.visibility = View.GONE
                binding?.windSpeedLegend?.visibility = View.GONE
                binding?.precipitationLegend?.visibility = View.GONE
                binding?.cloudinessLegend?.visibility = View.GONE
            }
        }
    }

    /**
     * Returns early when the location permission check fails; otherwise it centres the map on the
     * last known location.
     */
    override fun onMyLocationClicked() {
        // 1. Check location permission
        if (!com.facebook.appevents.internal.e_2.A(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            com.balsikandar.crashreporter.utils.e_2.N(requireActivity(), 0)
            return
        }

        // 2. request last location to center map at user location
        lifecycleScope.launch(Dispatchers.IO) {
            // Requires the hosting activity to implement WeatherMapsHost; any other activity makes
            // this cast throw.
            val location = (requireActivity() as WeatherMapsHost).locationProvider.getLastKnownLocation()
            if (location != null) {
                withContext(Dispatchers.Main){
                    val loc = Location("").apply {
                        latitude = location.latitude
                        longitude = location.longitude
                    }
                    // Centres on the location at a fixed zoom of 9, whatever the current zoom is.
                    googleMap?.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(loc.latitude, loc.longitude),
                            9f
                        )
                    )
                }
            } else {
                // A toast needs the main thread.
                withContext(Dispatchers.Main) {
                    com.facebook.appevents.ml.e_2.J(requireActivity(), R.string.toast_location_unavailable)
                }
            }
        }
    }

    /**
     * Serves 256 by 256 pixel tiles; the map calls getTileUrl for each tile at column x, row y and
     * zoom z.
     */
    class WeatherTileProvider(private val mapLayer: MapLayer) : UrlTileProvider(256, 256) {
        override fun getTileUrl(x: Int, y: Int, z: Int): URL {
            try {
                // The layer constant's name is the layer code in the tile URL.
                val url = String.format(
                    Locale.US,
                    "https://tiles.example/v1/owm/maps/tile/%s/%d/%d/%d",
                    mapLayer, x, y, z
                )
                return URL(url)
            } catch (e: MalformedURLException) {
                // Turns the checked MalformedURLException into an unchecked error, since the URL
                // pattern is fixed and only the numbers and layer name change.
                throw AssertionError(e)
            }
        }
    }

    /**
     * The label is shown in the closed spinner and the description in its dropdown; declaration
     * order sets spinner order and positions.
     */
    enum class MapLayer(val label: String, val description: String) {
        PR0("Precip intensity", "Precipitation intensity"),
        TA2("Air temp (2m)", "Air temperature at a height of 2 meters"),
        CL("Cloudiness", "Cloudiness"),
        PAC0("Conv. precip", "Convective precipitation"),
        PA0("Accum precip", "Accumulated precipitation"),
        PAR0("Accum precip (rain)", "Accumulated precipitation (Rain)"),
        PAS0("Accum precip (snow)", "Accumulated precipitation (Snow)"),
        SD0("Snow depth", "Depth of snow"),
        WS10("Wind speed (10m)", "Wind speed at an altitude of 10 meters"),
        WND("Wind speed & direction", "Joint display of speed wind (color) and wind direction (arrows)"),
        APM("Atmos. pressure", "Atmospheric pressure on mean sea level"),
        TD2("Dew point", "Temperature of a dew point"),
        TS0("Soil temp (<10cm)", "Soil temperature 0-10 \u0441m"),
        TS10("Soil temp (>10cm)", "Soil temperature >10 \u0441m"),
        HRD0("Rel. humidity", "Relative humidity");
    }

    companion object

    /**
     * An inner class of the fragment that reuses recycled rows by keeping a Holder in each row
     * view's tag.
     */
    inner class MapLayerSpinnerAdapter(context: Context, private val mapLayers: Array<MapLayer>) : BaseAdapter() {

        private val mLayoutInflater: LayoutInflater = LayoutInflater.from(context)

        override fun getItem(position: Int): Any = mapLayers[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getCount(): Int = mapLayers.size

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // A null convertView means a new row is inflated and a Holder made for it. Otherwise
            // the Holder stored in the recycled view's tag is reused.
            val holder = if (convertView == null) {
                val view = mLayoutInflater.inflate(R.layout.map_layer_dropdown_item, parent, false)
                Holder(view)
            } else {
                convertView.tag as Holder
            }
            // Dropdown rows show the longer description, while getView below shows the short
            // label.
            holder.text.text = mapLayers[position].description
            return holder.itemView
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val holder = if (convertView == null) {
                val view = mLayoutInflater.inflate(R.layout.map_layer_item, parent, false)
                Holder(view)
            } else {
                convertView.tag as Holder
            }
            holder.text.text = mapLayers[position].label
            return holder.itemView
        }

        /**
         * Stores itself in the view's tag for later reuse and requires a TextView with id text1;
         * the !! throws if the layout lacks one.
         */
        inner class Holder(val itemView: View) {
            val text: TextView

            init {
                itemView.tag = this
                text = itemView.findViewById<TextView>(android.R.id.text1)!!
            }
        }
    }
}
