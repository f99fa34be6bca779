/*
 * Checks that AdBlock loads its host list from the server at adblock.url and saves it as
 * ad-block.txt in the app's external files. It also checks that when the server fails, AdBlock
 * falls back to the list in the app's assets and saves nothing. Each test deletes the saved file
 * first, so the result depends only on what that run loads.
 */
package com.belmerix.ads.block

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.app.weather.radar.StandIn
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AdBlockTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val saved get() = File(app.getExternalFilesDir(null), "ad-block.txt")

    @Before fun standIn() {
        StandIn.pointAppAt(app)
        // let the app's own start-up run settle first
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
    }

    /**
     * This is a shorter wait than the shared default: 100 tries, or about ten seconds at most.
     */
    private fun until(what: String, check: () -> Boolean) = com.app.weather.radar.until(what, 100, check)

    @Test
    fun loadsTheServersListAndSavesIt() {
        saved.delete()
        AdBlock(app).run()
        until("the server's list") { AdBlock.shouldBlock("ads.standin.example") }
        assertTrue(AdBlock.shouldBlock("banner.adserver.example"))
        assertFalse(AdBlock.shouldBlock("weather.standin.example"))
        assertTrue(saved.readText().contains("0.0.0.0 track.standin.example"))
    }

    @Test
    fun fallsBackToTheAssetWhenTheServerFails() {
        saved.delete()
        AdBlock(app).run()
        until("the server's list") { AdBlock.shouldBlock("ads.standin.example") }
        // From here the server fails. The saved copy is deleted again, so the second run has
        // neither the server nor a file and is left with only the asset.
        StandIn.server.setFailing(true)
        saved.delete()
        AdBlock(app).run()
        until("the asset list") { AdBlock.shouldBlock("adserver.example") }
        // The server's hosts are gone, which shows the second run replaced the list instead of
        // adding to it.
        assertFalse(AdBlock.shouldBlock("ads.standin.example"))
        assertFalse(saved.exists())
    }
}
