/*
 * Previews a chosen place's forecast and lets the user add it as a forecast location. onCreate
 * takes a LocationResult from saved state or the intent and builds a removable ForecastLocation
 * from it. It then binds the layout, observes the view model's forecast and posts the place's
 * coordinates to the view model's locations. The add action inserts the location off the main
 * thread. On success it finishes with the new id as the activity result.
 */
package com.belmerix.weather.lib.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.liveData
import com.app.weather.radar.R
import com.facebook.appevents.ml.e_2
import com.google.android.gms.maps.model.LatLng
import com.belmerix.launcher3.databinding.ItemAdapter
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.launcher3.location.LocationResult
import com.belmerix.weather.lib.databinding.LocationPreviewBinding
import com.belmerix.weather.lib.model.ForecastLocation
import kotlinx.coroutines.Dispatchers
import timber.log.Timber
import com.belmerix.weather.api.model.OneCallForecast
import retrofit2.Response

/**
 * The location result parcelable can be passed in the intent's extras or added to the saved instance
 * state.
 */
class LocationPreviewActivity : LocationPreviewActivityBase() {

    /**
     * Built in onCreate and read by onAddForecastLocation. It is lateinit, so reading it after
     * onCreate returned early throws.
     */
    lateinit var forecastLocation: ForecastLocation
    private lateinit var locationResult: LocationResult
    lateinit var binding: LocationPreviewBinding
    /**
     * Bound to the layout as its adapter through setAdapter in onCreate.
     */
    @JvmField val presenterHolder = ItemAdapter<ViewTypeItem>(null)
    /**
     * Scopes the view model to this activity's ViewModelStore, so it survives configuration
     * changes. It is created on first access of viewModel.
     */
    private val viewModelLazy = ViewModelLazy(LocationPreviewViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })
    val viewModel: LocationPreviewViewModel by viewModelLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Either source may be missing. Only when both are does the activity finish.
        val locationResult = savedInstanceState?.getParcelable<LocationResult>("location_result")
            ?: intent?.getParcelableExtra<LocationResult>("location_result")


        // if we have an invalid location result, check here and finish if it's invalid to avoid potential exceptions
        if (locationResult == null) {
            Timber.d("onCreate: invalid location result")
            finish()
            return
        }

        this.locationResult = locationResult
        // Latitude and longitude are set from the result after the address conversion, and
        // isRemovable is set true for the location that may be added.
        forecastLocation = ForecastLocation.addressFactory.fromAddress(locationResult.toAddress()).apply {
            lat = locationResult.latitude
            lon = locationResult.longitude
            isRemovable = true
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_location_preview)
        binding.lifecycleOwner = this
        binding.setActivity(this)
        binding.setAdapter(presenterHolder)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        binding.progressBar.visibility = View.VISIBLE


        viewModel.forecast.observe(this, PreviewObserver(this, 0))

        // only post the location when it changed
        val latLng = LatLng(locationResult.latitude, locationResult.longitude)
        // After a configuration change the retained view model already holds this LatLng, so it is
        // not posted again.
        if (viewModel.locations.value != latLng) {
            viewModel.locations.postValue(latLng)
        }
    }

    fun onAddForecastLocation(view: View?) {
        Timber.d("onAddForecastLocation: ${view?.id}")
        val model = viewModel
        val location = forecastLocation
        // insert runs on Dispatchers.Default once result gains an active observer. runCatching
        // turns any exception into a Result, so InsertObserver handles both outcomes.
        val result = liveData(Dispatchers.Default) {
            emit(runCatching { model.insert(location) })
        }
        result.observe(this, InsertObserver(result, this, this))
    }

    /**
     * One-shot observer for an insert. A Long result is taken as the new row id and returned with
     * RESULT_OK before finishing. Anything else, a failure included, logs the exception message
     * and passes toast_an_error_occurred to e_2.J, leaving the activity open.
     */
    class InsertObserver(
        private val data: LiveData<*>,
        private val owner: LifecycleOwner,
        private val activity: LocationPreviewActivity
    ) : Observer<Any> {
        override fun onChanged(t: Any) {
            val value = (t as Result<*>?)?.getOrNull()

            if (value is Long) {
                activity.setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("forecast_location_id", value)
                })
                activity.finish()
            } else {
                val exception = (t as Result<*>?)?.exceptionOrNull()
                Timber.e("onAddForecastLocation: insert error, ${exception?.message}")
                e_2.J(activity, R.string.toast_an_error_occurred)
            }

            // Drops the owner's observers on the insert LiveData, so the result is handled only
            // once.
            data.removeObservers(owner)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // ID with 'up' button at top left on action bar
        if (item.itemId == android.R.id.home) {
            // Up is handled as back and the event is consumed.
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * PreviewObserver's view of one forecast result: the response, or null for a failure.
     */
    fun responseOf(result: Any?): Response<OneCallForecast>? =
        (result as Result<Response<OneCallForecast>>?)?.getOrNull()

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
