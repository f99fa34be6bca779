/*
 * Runs the install and abandon workers for an offer the user followed to the store, after a first
 * sync has filled the offer table. An install is logged with its target, added to the
 * cpas_installed set and dropped from the stored offers, and it stays dropped after a later sync.
 * An abandon is logged only once, clears the saved target and leaves the offer stored.
 */
package com.belmerix.apps.cpa.receivers

import androidx.work.ListenableWorker.Result
import com.belmerix.apps.cpa.CpaOffersKit
import com.belmerix.apps.cpa.receivers.CpaOfferWorker.Companion.DATA_PACKAGE_NAME
import com.belmerix.apps.cpa.service.CpaOffersSyncWorker
import com.belmerix.weather.lib.worker.RecordingAnalytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingAnalytics::class])
class CpaOfferWorkersTest {
    private val cpa = CpaOffersKit()
    private val kit = cpa.kit
    private val offer = "com.standin.notes.quick"

    @Before fun setUp() {
        kit.setUp()
        // The first sync fills the offer table, so the tests can see an offer removed or kept.
        cpa.run(CpaOffersSyncWorker::class.java)
        // The offer the user followed to the store, kept under its package name with its target (as the market does).
        kit.prefs.putString(offer, "drawer")
    }

    @After fun tearDown() = cpa.tearDown()

    @Test
    fun anInstalledOfferIsRecordedAndLeavesTheStoredOffers() {
        // The worker reads the package from DATA_PACKAGE_NAME and reports success.
        assertEquals(Result.success(), cpa.run(CpaOfferInstalledWorker::class.java, DATA_PACKAGE_NAME to offer))

        assertEquals("drawer", kit.event("cpa_installed").getString("target"))
        assertEquals(setOf(offer), kit.prefs.preferencesInstance.getStringSet("cpas_installed", null))
        // The installed package is also the key listed in cpas_installed, and it is no longer
        // among the stored offers.
        assertFalse(offer in cpa.stored())

        // Once installed, an offer is not offered again, even after the app is removed.
        cpa.run(CpaOffersSyncWorker::class.java)
        assertFalse(offer in cpa.stored())
    }

    @Test
    fun anAbandonedOfferIsReportedOnceAndStaysOffered() {
        assertEquals(Result.success(), cpa.run(CpaOfferAbandonedWorker::class.java, DATA_PACKAGE_NAME to offer))
        assertEquals("drawer", kit.event("cpa_abandoned").getString("target"))
        // The saved target under the package name is removed once the abandon event is sent.
        assertFalse(kit.prefs.preferencesInstance.contains(offer))

        cpa.run(CpaOfferAbandonedWorker::class.java, DATA_PACKAGE_NAME to offer)
        // Running the worker a second time with the same package adds no second cpa_abandoned
        // event.
        assertEquals(1, RecordingAnalytics.events.count { it.first == "cpa_abandoned" })
        assertEquals(true, offer in cpa.stored())
    }
}
