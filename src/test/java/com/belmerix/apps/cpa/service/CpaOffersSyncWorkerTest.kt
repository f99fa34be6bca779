/*
 * Checks the offer sync worker against the offers StandIn.server serves. The worker is scheduled
 * as unique work, stores the offers in order with a png icon per app id, and drops an offer once
 * its package is installed without fetching kept icons again. It keeps everything when the server
 * fails, and it clears offers and icons when the server value CPAS_ENABLED is false. Each test
 * uses the kit's setUp and its tearDown, which closes the offer database.
 */
package com.belmerix.apps.cpa.service

import android.content.pm.PackageInfo
import android.graphics.BitmapFactory
import androidx.work.ListenableWorker.Result
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.app.weather.radar.StandIn
import com.belmerix.apps.cpa.CpaOffersKit
import com.belmerix.apps.cpa.config.CpaOffersServerValues
import com.belmerix.launcher3.config.ServerValuesExtension
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CpaOffersSyncWorkerTest {
    private val cpa = CpaOffersKit()
    private val app = cpa.app

    /** The stand-in's offers (cpa-offers.tsv), highest rpm first. */
    private val offers = listOf("com.standin.puzzle.blocks", "com.standin.notes.quick", "com.standin.fitness.steps",
        "com.standin.photo.frames", "com.standin.radio.local", "com.standin.cards.solitaire")

    @Before fun setUp() = cpa.kit.setUp()
    @After fun tearDown() = cpa.tearDown()

    @Test
    fun aSyncStoresTheOffersInOrderWithTheirIconsAndALaterSyncDropsOneNowInstalled() {
        val scheduled = WorkManager.getInstance(app).getWorkInfosForUniqueWork("app_cpa_sync").get()
        // After setUp alone, exactly one work item is enqueued under the unique name app_cpa_sync.
        assertEquals(listOf(WorkInfo.State.ENQUEUED), scheduled.map { it.state })

        assertEquals(Result.success(), cpa.run(CpaOffersSyncWorker::class.java))
        assertEquals(offers, cpa.stored())
        assertEquals(offers.toSet(), cpa.icons())
        // The stored icon for the first offer decodes as a bitmap 96 pixels wide.
        assertEquals(96, File(cpa.iconDir, "${offers[0]}.png").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.width)

        // Icon requests are counted before the second sync, to show that the second sync asks for
        // none.
        val icons = StandIn.server.requestCount("api/cpadrawer/icons/")
        // Installing the fourth offer's package makes the next sync drop that offer and delete its
        // icon file.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = offers[3] })
        assertEquals(Result.success(), cpa.run(CpaOffersSyncWorker::class.java))
        assertEquals(offers - offers[3], cpa.stored())
        assertEquals((offers - offers[3]).toSet(), cpa.icons())
        assertEquals("icons on disk are not fetched again", icons, StandIn.server.requestCount("api/cpadrawer/icons/"))
    }

    @Test
    fun aFailingServerLeavesTheStoredOffers() {
        cpa.run(CpaOffersSyncWorker::class.java)
        val asked = StandIn.server.requestCount("api/cpadrawer")

        StandIn.server.setFailing(true)
        assertEquals(Result.success(), cpa.run(CpaOffersSyncWorker::class.java))
        // The worker did ask the failing server, yet it still reports success and keeps the
        // earlier offers and icons.
        assertTrue(StandIn.server.requestCount("api/cpadrawer") > asked)
        assertEquals(offers, cpa.stored())
        assertEquals(offers.toSet(), cpa.icons())
    }

    @Test
    fun whileTheServerValueTurnsOffersOffASyncClearsThem() {
        cpa.run(CpaOffersSyncWorker::class.java)

        // commit writes the flag synchronously, so the worker started next already reads false.
        ServerValuesExtension.getServerValuesPrefs(app).edit().putBoolean(CpaOffersServerValues.CPAS_ENABLED, false).commit()
        assertEquals(Result.success(), cpa.run(CpaOffersSyncWorker::class.java))
        assertEquals(emptyList<String>(), cpa.stored())
        assertTrue(cpa.icons().isEmpty())
    }
}
