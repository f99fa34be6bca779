/*
 * Base for the offer workers. The plain doWork reads package_name from the input data and hands
 * it, possibly null, to the subclass overload, whose Result it returns unchanged.
 */
package com.belmerix.apps.cpa.receivers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

abstract class CpaOfferWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val packageName = inputData.getString(DATA_PACKAGE_NAME)
        return doWork(packageName)
    }

    abstract suspend fun doWork(packageName: String?): Result

    companion object {
        const val DATA_PACKAGE_NAME = "package_name"
    }
}
