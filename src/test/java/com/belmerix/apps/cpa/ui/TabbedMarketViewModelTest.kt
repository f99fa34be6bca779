/*
 * Gets TabbedMarketViewModel from a ForecastPushActivity and calls its repository's fetchCpaOffers
 * with 3. It expects HTTP 200 and the first three offers in order 0, 1, 2, each with a pixel and
 * an icon named after its app id.
 */
package com.belmerix.apps.cpa.ui

import androidx.lifecycle.ViewModelProvider
import com.belmerix.apps.cpa.CpaOffersKit
import com.belmerix.weather.lib.activity.ForecastPushActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TabbedMarketViewModelTest {
    private val cpa = CpaOffersKit()

    @Before fun setUp() = cpa.kit.setUp()
    @After fun tearDown() = cpa.tearDown()

    @Test
    fun theMarketViewModelFetchesTheOffersTheServerHas() {
        val activity = Robolectric.buildActivity(ForecastPushActivity::class.java).create().get()
        val model = ViewModelProvider(activity)[TabbedMarketViewModel::class.java]

        // The suspend fetch is run with runBlocking on a thread other than main, through the kit's
        // offMain.
        val response = cpa.kit.offMain { runBlocking { model.repository.fetchCpaOffers(3) } }
        assertEquals(200, response.code())
        val offers = response.body()!!.cpaOffers
        assertEquals(listOf(0, 1, 2), offers.map { it.order })
        assertEquals(listOf("com.standin.puzzle.blocks", "com.standin.notes.quick", "com.standin.fitness.steps"), offers.map { it.appId })
        assertTrue(offers.all { it.pixel.isNotEmpty() && it.icon.endsWith("${it.appId}.png") })
    }
}
