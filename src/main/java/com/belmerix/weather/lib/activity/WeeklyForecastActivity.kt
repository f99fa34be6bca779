package com.belmerix.weather.lib.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.app.weather.radar.R
import com.belmerix.launcher3.activity.ActivityObserver
import com.belmerix.launcher3.databinding.ItemAdapter
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.weather.lib.databinding.RecyclerToolbarBinding
import kotlin.properties.Delegates

class WeeklyForecastActivity : WeeklyForecastActivityBase() {
    private val viewModel by viewModels<WeeklyForecastViewModel>()
    lateinit var binding: RecyclerToolbarBinding
    private var locationId: Long by Delegates.notNull()

    @JvmField internal val forecastAdapter = ItemAdapter<ViewTypeItem>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over the intent extra. A missing saved key falls through to the intent,
        // so fl is null only when there is neither a saved id nor an intent.
        val fl = savedInstanceState?.takeIf { it.containsKey("forecast_location_id") }
            ?.getLong("forecast_location_id", -1)
            ?: intent?.getLongExtra("forecast_location_id", -1)

        if (fl == null) {
            timber.log.Timber.d("onCreate: invalid location id")
            finish()
            return
        }

        // Reading locationId before this assignment would throw, because the delegate has no
        // default.
        locationId = fl

        binding = DataBindingUtil.setContentView(this, R.layout.activity_weekly_forecast)
        binding.lifecycleOwner = this
        binding.setAdapter(forecastAdapter)

        binding.toolbar.let { setSupportActionBar(it) }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewModel.location.observe(this, ActivityObserver(this, 3))

        // Only post the id when it differs from the current one
        val id = locationId
        // The view model outlives recreation; re-posting the same id would make switchMap swap in
        // a fresh repository source. postValue applies the value later on the main thread.
        if (viewModel.locationId.value != id) {
            viewModel.locationId.postValue(id)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private companion object {
    }
}
