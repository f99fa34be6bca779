/*
 * App Startup initializer that configures and starts WorkManager itself with the Hilt worker
 * factory obtained through WorkerFactoryProvider. Logging is INFO when
 * com.facebook.appevents.internal.e_2.D(context) is true and ERROR otherwise.
 */
package com.belmerix.launcher3.app

import android.content.Context
import android.util.Log

import androidx.annotation.Keep
import androidx.hilt.work.HiltWorkerFactory
import androidx.startup.Initializer
import androidx.work.Configuration
import androidx.work.WorkManager

import com.facebook.appevents.ml.e_2

@Keep
class WorkManagerInitializer : Initializer<WorkManager> {
    override fun create(context: Context): WorkManager {
        val config = Configuration.Builder().setMinimumLoggingLevel(
            if (com.facebook.appevents.internal.e_2.D(context)) Log.INFO else Log.ERROR
        ).setWorkerFactory(
            (e_2.s(context, WorkerFactoryProvider::class.java) as WorkerFactoryProvider).getWorkerFactory()
        ).build()
        // initialize may run only once per process and must come before getInstance; a second call
        // throws.
        WorkManager.initialize(context, config)
        return WorkManager.getInstance(context)
    }
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    /**
     * The object returned by e_2.s is cast to this type to reach the worker factory.
     */
    interface WorkerFactoryProvider {
        fun getWorkerFactory(): HiltWorkerFactory
    }
}
