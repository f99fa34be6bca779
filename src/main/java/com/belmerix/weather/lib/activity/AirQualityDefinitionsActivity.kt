/*
 * Shows air quality definitions behind a chip group: one chip for the general index and six for
 * pollutants. Checking a chip sets the action bar subtitle to that topic's title from
 * EpaDataFormatterHelper. The chip to check first comes from the intent's selection extra. It is
 * applied once the root view has been laid out, then removed from the intent.
 */
package com.belmerix.weather.lib.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import com.app.weather.radar.R
import com.belmerix.launcher3.ads.ViewPumpActivity
import com.belmerix.weather.lib.databinding.ChipPanelBinding

class AirQualityDefinitionsActivity : ViewPumpActivity() {

    companion object {
        /**
         * Chip id used when the intent carries no selection extra.
         */
        const val DEFAULT_SELECTION = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding =
            DataBindingUtil.setContentView<ChipPanelBinding>(this, R.layout.activity_air_quality_definitions)
        binding.lifecycleOwner = this
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Any checked id not listed here gives an empty subtitle, including the id reported when
        // no chip is checked.
        binding.chipGroup.setOnCheckedChangeListener { _, checkedId ->
            supportActionBar!!.subtitle = when (checkedId) {
                R.id.airQualityChip -> "Air Quality Index"
                R.id.pollutant1Chip -> EpaDataFormatterHelper.getTitleForPollutantAqi(EpaDataFormatterHelper.AQI_TYPE_CO)
                R.id.pollutant2Chip -> EpaDataFormatterHelper.getTitleForPollutantAqi(EpaDataFormatterHelper.AQI_TYPE_OZONE)
                R.id.pollutant3Chip -> EpaDataFormatterHelper.getTitleForPollutantAqi(EpaDataFormatterHelper.AQI_TYPE_NO2)
                R.id.pollutant4Chip -> EpaDataFormatterHelper.getTitleForPollutantAqi(EpaDataFormatterHelper.AQI_TYPE_PM_10)
                R.id.pollutant5Chip -> EpaDataFormatterHelper.getTitleForPollutantAqi(EpaDataFormatterHelper.AQI_TYPE_PM_2_5)
                R.id.pollutant6Chip -> EpaDataFormatterHelper.getTitleForPollutantAqi(EpaDataFormatterHelper.AQI_TYPE_SO2)
                else -> ""
            }
        }

        val root = binding.root
        // The root is already laid out with no pending layout, so the chip is checked right away
        // and no listener is added.
        if (ViewCompat.isLaidOut(root) && !root.isLayoutRequested) {
            intent?.let {
                val selection = it.getIntExtra("selection", DEFAULT_SELECTION)
                // Removing the extra means a later read of this intent falls back to
                // DEFAULT_SELECTION instead of re-applying the old choice.
                intent.removeExtra("selection")
                binding.chipGroup.check(selection)
            }
            return
        }

        root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Unregisters first, so the selection is applied on the first layout only and
                // later layout passes leave the user's chip choice alone.
                root.removeOnLayoutChangeListener(this)

                intent?.let {
                    val selection = it.getIntExtra("selection", DEFAULT_SELECTION)
                    intent.removeExtra("selection")
                    binding.chipGroup.check(selection)
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow behaves like back and the event is consumed here.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
