package com.belmerix.launcher3.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.app.weather.radar.R
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import com.belmerix.launcher3.dialogs.DialogHelper
import com.belmerix.launcher3.location.LocationResult

/**
 * Activity that lets the user pick a location on a map, either by tapping the map, by searching
 * for a place, or by using the device's current location.
 *
 * The calling Activity may pass "latitude" and "longitude" extras to supply an initial location.
 *
 * @property coordinatorLayout Root [View] of the layout.
 * @property googleMap The [GoogleMap] shown by the Activity, once loaded.
 * @property locationClient Client used to find the user's current location.
 * @property permissionToast [Toast] shown when the location permission is denied.
 * @property selectedLatLng Initial [LatLng] supplied by the calling Activity.
 */
class LocationSelectActivity : LocationSelectActivityBase(), View.OnClickListener,
    GoogleMap.OnMapClickListener {
    /**
     * Starting result, so leaving without choosing a location reports RESULT_CANCELED to the
     * caller.
     */
    companion object {
        const val RESULT_DEFAULT = Activity.RESULT_CANCELED
    }

    @JvmField
    var coordinatorLayout: View? = null
    @JvmField
    var googleMap: GoogleMap? = null
    @JvmField
    var snackbar: Snackbar? = null
    private var locationClient: FusedLocationProviderClient? = null
    @JvmField
    var selectedLatLng: LatLng? = null
    private var permissionToast: Toast? = null
    private val viewModel by viewModels<LocationSelectViewModel>()

    /**
     * Handles the place chosen in PlacesOverlayActivity. It is registered at construction because
     * activity result launchers must be registered before the Activity is started.
     */
    private val searchLauncher = registerForActivityResult(
        StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // A result without data, or without a "location_result" extra, is ignored and the map
            // is left as it is.
            val data = result.data as? Intent ?: return@registerForActivityResult
            val locationResult = data.getParcelableExtra<LocationResult>("location_result") ?: return@registerForActivityResult
            val newLatLng = LatLng(locationResult.latitude, locationResult.longitude)
            // googleMap is null until onMapReady runs. A result that arrives earlier still updates
            // the view model but moves no camera.
            googleMap?.apply {
                clear()
                animateCamera(CameraUpdateFactory.newLatLng(newLatLng))
            }
            // LiveData notifies observers even when the same value is set again. The equality
            // check stops a repeated point from starting another address lookup and showing
            // another toast.
            viewModel.latLng.apply {
                if (value != newLatLng) {
                    value = newLatLng
                }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result stays RESULT_CANCELED unless something replaces it before finishing.
        setResult(RESULT_DEFAULT)

        if (intent != null && intent.hasExtra("latitude") && intent.hasExtra("longitude")) {
            // Location is specified by the calling Activity
            // so set the selected LatLng to that provided
            // by the calling Activity.
            val latitude =
                intent.getDoubleExtra("latitude", 41.026863)
            val longitude = intent.getDoubleExtra(
                "longitude",
                -98.155058
            )
            // This is kept only until the map is ready, where it sets the first camera position.
            selectedLatLng = LatLng(latitude, longitude)
        }

        locationClient = LocationServices.getFusedLocationProviderClient(this)

        setContentView(R.layout.activity_location_select)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        coordinatorLayout = findViewById(R.id.coordinator_layout)
        findViewById<View>(R.id.my_location_fab)!!.setOnClickListener(this@LocationSelectActivity)
        // Each looked-up address gets a marker and a snackbar whose OK action returns it as the
        // "address" result; a failed lookup shows a toast and clears that action.
        viewModel.addressResult.observe(this, LocationChangeObserver<Result<Address>>(this, 0))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_location_select, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.item_search -> {
                try {
                    val intent = Intent(this, PlacesOverlayActivity::class.java)
                    // Any exception from launching is reported as a missing activity.
                    searchLauncher.launch(intent)
                } catch (e: Exception) {
                    Toast.makeText(
                        this@LocationSelectActivity,
                        R.string.toast_activity_not_found,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // This returns from onOptionsItemSelected itself, not just from the when branch.
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Clicks from any other view are ignored.
            R.id.my_location_fab -> requestCurrentLocation()
            else -> return
        }
    }

    override fun onMapClick(latLng: LatLng) {
        googleMap?.apply {
            clear()
            animateCamera(CameraUpdateFactory.newLatLng(latLng))
        }

        viewModel.latLng.apply {
            if (value != latLng) {
                value = latLng
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // This must equal the request code passed in requestCurrentLocation, or the result is
            // dropped.
            2121 -> {
                // grantResults is empty when the permission request was interrupted, so that case
                // counts as a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // We got permission, log the event,
                    // then request the user's current location.
                    com.facebook.appevents.aam.b_2.P(this@LocationSelectActivity, "location_permission_granted", null)
                    requestCurrentLocation()
                } else {
                    // We didn't get permission, log the event.
                    com.facebook.appevents.aam.b_2.P(this@LocationSelectActivity, "location_permission_denied", null)

                    // The "perm" preference counts denials under the permission name. After 3
                    // denials the dialog pointing to Settings replaces the toast. Example: counts
                    // 0, 1 and 2 each show a toast and are stored as 1, 2 and 3; every later
                    // denial shows the dialog. Nothing here lowers the count.
                    val prefs = getSharedPreferences("perm", Context.MODE_PRIVATE)
                    if (prefs.getInt(Manifest.permission.ACCESS_FINE_LOCATION, 0) < 3) {
                        // Cancelling the previous toast stops repeated denials from queuing up
                        // several toasts.
                        permissionToast?.cancel()
                        permissionToast = Toast.makeText(
                            this@LocationSelectActivity,
                            R.string.toast_location_permission_denied,
                            Toast.LENGTH_SHORT
                        ).also { it.show() }

                        val requestsMade = prefs.getInt(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            0
                        )
                        prefs.edit().putInt(Manifest.permission.ACCESS_FINE_LOCATION, requestsMade + 1)
                            .apply()
                    } else {
                        // Permission was denied repeatedly, show an AlertDialog with a
                        // message explaining that we need location and that the user
                        // can grant it via Settings.
                        DialogHelper.createAlertDialog(
                            this@LocationSelectActivity,
                            "Permission Required",
                            "Location permission is needed to find your " +
                                    "current location. To grant location permission " +
                                    "tap '" + getString(android.R.string.ok) + "' and on " +
                                    "the following screen select 'Permissions', then " +
                                    "'Location', and finally 'Allow'.",
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    dialog.dismiss()
                                    try {
                                        // This opens this app's details screen so the user can
                                        // grant location there.
                                        val detailsIntent = Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.parse("package:$packageName")
                                        )
                                        detailsIntent.addCategory(Intent.CATEGORY_DEFAULT)
                                        // NEW_TASK starts Settings in its own task rather than on
                                        // top of this Activity.
                                        detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        startActivity(detailsIntent)
                                    } catch (anfe: ActivityNotFoundException) {
                                        try {
                                            startActivity(Intent(Settings.ACTION_SETTINGS).apply {
                                                addCategory(Intent.CATEGORY_DEFAULT)
                                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            })
                                        } catch (anfe_2: ActivityNotFoundException) {
                                            Toast.makeText(
                                                this@LocationSelectActivity,
                                                R.string.toast_activity_not_found,
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                }
                            }).show()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The map is requested only while none is held, so returning to the Activity keeps the
        // existing map and its camera.
        if (googleMap == null) {
            // googleMap is not initialized so ask for the
            // map to be loaded asynchronously.
            val fragment = supportFragmentManager.findFragmentById(R.id.map)
            (fragment as? SupportMapFragment)?.getMapAsync(object : OnMapReadyCallback {
                override fun onMapReady(readiedGoogleMap: GoogleMap) {
                    googleMap = readiedGoogleMap
                    googleMap?.mapType = GoogleMap.MAP_TYPE_HYBRID
                    // Map taps are only received once the map is ready; taps before that are lost.
                    googleMap?.setOnMapClickListener(this@LocationSelectActivity)

                    val initialLatLng = selectedLatLng
                    if (initialLatLng != null) {
                        // Center the map on the LatLng provided by the
                        // Activity that started this one.
                        googleMap?.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                initialLatLng,
                                6.0f
                            )
                        )
                        // The caller's location is cleared so it only positions the camera the
                        // first time the map is ready.
                        selectedLatLng = null
                    } else {
                        // With no caller location, zoom 0 shows the whole world.
                        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            LatLng(41.026863, -98.155058),
                            0.0f
                        ))
                    }
                    // Map controls, the my-location button and the "tap to select" snackbar that
                    // carries the confirm action.
                    MapReadyCallback(this@LocationSelectActivity).onMapReady(readiedGoogleMap)
                }
            })
        }
    }

    /**
     * Shows the map's my-location layer; MapReadyCallback calls this once fine location is granted.
     */
    @SuppressLint("MissingPermission")
    fun enableMyLocation() {
        googleMap?.isMyLocationEnabled = true
    }

    /**
     * Requests the location permission if it is missing, otherwise asks for the device's last
     * known location.
     */
    fun requestCurrentLocation() {
        // Without fine location permission, 2121 is passed on and the result comes back through
        // onRequestPermissionsResult.
        if (!com.facebook.appevents.internal.e_2.A(this@LocationSelectActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Make request for permission.
            com.balsikandar.crashreporter.utils.e_2.N(this@LocationSelectActivity, 2121)
        } else {
            // The outcome, including a missing last location, is handled by
            // LastLocationCompleteListener.
            locationClient?.lastLocation?.addOnCompleteListener(LastLocationCompleteListener(
                this@LocationSelectActivity))
        }
    }
}
