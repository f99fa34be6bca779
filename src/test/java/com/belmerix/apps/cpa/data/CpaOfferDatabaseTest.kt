/*
 * Exercises CpaOfferDatabase as CpaOffersApplicationModule builds it. The tests cover writing
 * offers and reading them back by their order column, replacing an offer whose order slot is
 * taken, and the three delete queries. They also open the database over a version 1 file whose
 * rows break the unique order index. Each test body runs on a fresh single-thread executor through
 * offMain, and close clears the shared instance so the next open builds a new database.
 */
package com.belmerix.apps.cpa.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.belmerix.apps.cpa.di.CpaOffersApplicationModule
import com.belmerix.apps.cpa.model.CpaOffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class CpaOfferDatabaseTest {

    private lateinit var database: CpaOfferDatabase

    @Before
    fun open() {
        database = CpaOffersApplicationModule().cpaOffersDatabase(ApplicationProvider.getApplicationContext<Application>())
    }

    @After
    fun close() {
        database.close()
        // Resetting the static instance makes the next cpaOffersDatabase call build a new database
        // instead of handing back this closed one.
        CpaOfferDatabase.instance = null
    }

    /** The app reaches this database from workers; Room refuses the main thread. */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

    /**
     * Reads the raw table rather than going through the DAO, so the rows and order checked are
     * exactly what is stored.
     */
    private fun storedOffers(): List<Pair<String, Int>> =
        database.query("SELECT appId, `order` FROM cpaOffer ORDER BY `order`", null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) to cursor.getInt(1) else null }.toList()
        }

    @Test
    fun offersAreWrittenAndReadBackInOrder() = offMain {
        // The offers are inserted out of order. The read back is sorted by the order column, so
        // first (order 0) must come before second (order 1).
        database.dao().insertOffers(listOf(
            CpaOffer(id = 2, appName = "Second", appId = "com.example.second", order = 1, ratingAverage = 4.5f),
            CpaOffer(id = 1, appName = "First", appId = "com.example.first", order = 0)
        ))

        assertEquals(listOf("com.example.first" to 0, "com.example.second" to 1), storedOffers())
        // A second module instance hands back the same database object, so the database is shared
        // rather than opened twice.
        assertSame(database, CpaOffersApplicationModule().cpaOffersDatabase(ApplicationProvider.getApplicationContext()))
    }

    @Test
    fun anOfferWithATakenOrderReplacesTheOldOneAndDeletesKeepOnlyTheListed() = offMain {
        val dao = database.dao()
        dao.insertOffers(listOf(CpaOffer(appId = "a", order = 0), CpaOffer(appId = "b", order = 1), CpaOffer(appId = "c", order = 2)))
        // d takes order 1, which b already holds. The insert replaces b rather than failing,
        // leaving a 0, d 1, c 2.
        dao.insertOffers(listOf(CpaOffer(appId = "d", order = 1)))
        assertEquals(listOf("a" to 0, "d" to 1, "c" to 2), storedOffers())

        // deleteNotIn keeps only the listed app ids, which removes c here.
        dao.deleteNotIn(listOf("a", "d"))
        assertEquals(listOf("a" to 0, "d" to 1), storedOffers())

        dao.deleteByAppId("a")
        assertEquals(listOf("d" to 1), storedOffers())

        dao.deleteAll()
        assertEquals(emptyList<Pair<String, Int>>(), storedOffers())
    }

    @Test
    fun anUpgradeFromTheFirstVersionWhoseRowsCannotBeCopiedOpensEmpty() = offMain {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Closes and forgets the module's database so its file can be rewritten in the old schema
        // before reopening.
        close()
        app.openOrCreateDatabase("cpa_offer.db", 0, null).use { old ->
            old.execSQL("CREATE TABLE cpaOffer(`id` INTEGER NOT NULL, `appName` TEXT NOT NULL, `appId` TEXT NOT NULL, " +
                "`appCategory` TEXT NOT NULL, `subCategory` TEXT NOT NULL, `appDescription` TEXT NOT NULL, `link` TEXT NOT NULL, " +
                "`icon` TEXT NOT NULL, `pixel` TEXT NOT NULL, `ratingAverage` REAL NOT NULL, `order` INTEGER NOT NULL, " +
                "`rpm` REAL NOT NULL, `target` TEXT NOT NULL, `bitmap` BLOB, PRIMARY KEY(`appId`))")
            // Two cached offers share an order, which the new unique index refuses.
            for (appId in listOf("a", "b")) old.execSQL("INSERT INTO cpaOffer VALUES (0, '', ?, '', '', '', '', '', '', 0, 0, 0, '', NULL)", arrayOf(appId))
            // Marking the file as version 1 makes the reopen below go through the upgrade from
            // that version.
            old.version = 1
        }
        open()

        // Both old rows have order 0, so they cannot be kept under the unique order index. The
        // upgraded table opens empty and still accepts new inserts.
        assertEquals(emptyList<Pair<String, Int>>(), storedOffers())
        database.dao().insertOffers(listOf(CpaOffer(appId = "c", order = 0)))
        assertEquals(listOf("c" to 0), storedOffers())
    }
}
