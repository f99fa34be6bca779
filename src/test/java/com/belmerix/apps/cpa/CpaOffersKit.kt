package com.belmerix.apps.cpa

import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import com.belmerix.apps.cpa.data.CpaOfferDatabase
import com.belmerix.weather.lib.worker.NotificationKit
import java.io.File

/** The CPA offers as the app keeps them (the offer table and the icon files), and its workers run from its factory. */
class CpaOffersKit {
    val kit = NotificationKit()
    val app get() = kit.app
    val iconDir get() = File(app.filesDir, "cpa_offers")

    fun tearDown() {
        CpaOfferDatabase.instance?.close(); CpaOfferDatabase.instance = null
        kit.tearDown()
    }

    /** Runs a worker as WorkManager does, off the main thread, which stays free for what the worker posts to it. */
    fun run(worker: Class<out ListenableWorker>, vararg input: Pair<String, Any?>): ListenableWorker.Result {
        val result = TestListenableWorkerBuilder.from(app, worker).setWorkerFactory(kit.component.getWorkerFactory())
            .setInputData(workDataOf(*input)).build().startWork()
        kit.until("${worker.simpleName} to finish") { result.isDone }
        return result.get()
    }

    /** The stored offers' app ids in their display order. */
    fun stored(): List<String> = kit.offMain {
        kit.component.cpaOffersDatabaseProvider.get().query("SELECT appId FROM cpaOffer ORDER BY `order`", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
    }

    /** The app ids whose icon is on disk. */
    fun icons(): Set<String> = iconDir.list().orEmpty().map { it.removeSuffix(".png") }.toSet()
}
