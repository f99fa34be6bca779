/*
 * Opens the air quality definitions screen with a selection extra that holds a chip's view id. It
 * checks that the chip with that id is the checked one, and that the UV and air-quality chips
 * behave as a single-choice pair when clicked. DetailScreens supplies the application and the
 * per-test setup run before each launch.
 */
package com.belmerix.weather.lib.activity

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.app.weather.radar.R
import com.google.android.material.chip.Chip
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AirQualityDefinitionsActivityTest {
    /**
     * The helper is created with the test instance; its setUp runs before each test through the
     * annotated function below.
     */
    private val screens = DetailScreens(ApplicationProvider.getApplicationContext())

    @Before fun setUp() = screens.setUp()

    /** As the home screen's UV and air quality cards open it (CustomContentActivity.onShowUVIndexDialog / onShowAQIndexDialog). */
    private fun open(selection: Int) = Robolectric.buildActivity(AirQualityDefinitionsActivity::class.java,
        Intent(screens.app, AirQualityDefinitionsActivity::class.java).putExtra("selection", selection)).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun opensOnTheChipItsExtraNamesAndSwitchesBetweenUvAndAirQuality() {
        // The extra is the chip's view id itself, so R.id.chip_uvi selects the UV chip.
        val activity = open(R.id.chip_uvi)
        val uv = activity.findViewById<Chip>(R.id.chip_uvi)!!
        val aqi = activity.findViewById<Chip>(R.id.chip_aqi)!!
        assertTrue(uv.isChecked)
        assertFalse(aqi.isChecked)

        // Clicking the other chip unchecks the first, so at most one chip is checked at a time.
        aqi.performClick()
        assertTrue(aqi.isChecked)
        assertFalse(uv.isChecked)

        // Switching back shows that the exclusion holds in both directions.
        uv.performClick()
        assertTrue(uv.isChecked)
        assertFalse(aqi.isChecked)
    }

    @Test
    fun theAirQualityCardOpensOnTheAirQualityChip() {
        // The same extra with the other id must start on the other chip, not on a fixed default.
        val activity = open(R.id.chip_aqi)
        assertTrue(activity.findViewById<Chip>(R.id.chip_aqi)!!.isChecked)
        assertFalse(activity.findViewById<Chip>(R.id.chip_uvi)!!.isChecked)
    }
}
