/*
 * Checks that dependency injection reaches three entry points: an injected field on
 * ForecastPushActivity, a view model obtained through that activity, and a ForecastSyncWorker's
 * repository. Each check only asserts that the value is non-null. The worker is built with the
 * singleton component's worker factory, so its repository field is filled in the way the app's
 * factory fills it.
 */
package com.belmerix.weather

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.TestListenableWorkerBuilder
import com.belmerix.weather.lib.activity.ForecastPushActivity
import com.belmerix.weather.lib.activity.WeeklyForecastViewModel
import com.belmerix.weather.lib.worker.ForecastSyncWorker
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HiltComponentsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Casting to the generated singleton component is what exposes getWorkerFactory; the cast
     * throws ClassCastException if the test application is not a WeatherApplicationBase.
     */
    private val component = (app as WeatherApplicationBase).generatedComponent() as SingletonCImpl

    @Test
    fun activityViewModelAndWorkerGetTheirDependencies() {
        val activity = Robolectric.buildActivity(ForecastPushActivity::class.java).create().get()
        assertNotNull(activity.mForecastLocationRepo)

        // Built by the activity's Hilt factory: the view model has no constructor the default factory could call.
        assertNotNull(ViewModelProvider(activity)[WeeklyForecastViewModel::class.java])

        // TestListenableWorkerBuilder would otherwise use its default factory; setWorkerFactory
        // routes creation through the component so the worker gets its dependencies.
        val worker = TestListenableWorkerBuilder.from(app, ForecastSyncWorker::class.java)
            .setWorkerFactory(component.getWorkerFactory()).build()
        assertNotNull(worker.forecastAlertRepo)
    }
}
