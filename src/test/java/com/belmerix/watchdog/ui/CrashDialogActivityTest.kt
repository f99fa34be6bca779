/*
 * Makes an activity crash by calling the main thread's BaseExceptionHandler directly, then checks
 * that the activity finishes and CrashDialogActivity is started. The FLAG_DEBUGGABLE bit on
 * applicationInfo picks the mode. When it is set, the dialog shows the exception message and its
 * positive button starts the launcher. When it is clear, the dialog restarts the launcher on its
 * own within 1.2 s.
 */
package com.belmerix.watchdog.ui

import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.belmerix.watchdog.exception.BaseExceptionHandler
import com.belmerix.weather.lib.activity.ForecastPushActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CrashDialogActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The launcher component is read from the package's launch intent; the !! fails if the package
     * has none.
     */
    private val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component

    /** An activity of the app crashes on the main thread: the handler the watchdog put there takes the exception. */
    private fun crashInAnActivity(): Intent {
        val activity = Robolectric.buildActivity(ForecastPushActivity::class.java).setup().get()
        // The cast assumes the watchdog's handler is the one set on the main thread; any other
        // handler throws ClassCastException.
        val main = Looper.getMainLooper().thread
        // The handler's own work; the exit of the process that follows it is left out here.
        (main.uncaughtExceptionHandler as BaseExceptionHandler).handleUncaughtException(main, IllegalStateException("boom"))
        assertTrue(activity.isFinishing)
        // The last activity started is expected to be the dialog; last() throws if nothing was
        // started.
        return generateSequence { shadowOf(app).nextStartedActivity }.last()
    }

    @Test
    fun crashShowsTheDialogWhoseRestartButtonStartsTheLauncher() {
        // Sets the debuggable bit so that the dialog waits for the user.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        val dialogIntent = crashInAnActivity()
        assertEquals(CrashDialogActivity::class.java.name, dialogIntent.component!!.className)

        Robolectric.buildActivity(CrashDialogActivity::class.java, dialogIntent).setup()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's title is the exception message, "boom".
        assertEquals("boom", dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(launcher, shadowOf(app).nextStartedActivity.component)
    }

    @Test
    fun releaseDialogRestartsOnItsOwn() {
        // Clears the debuggable bit, choosing the self-restarting dialog.
        app.applicationInfo.flags = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        val dialogActivity = Robolectric.buildActivity(CrashDialogActivity::class.java, crashInAnActivity()).setup().get()
        // Advancing the main looper's clock by 1200 ms is enough for the delayed restart to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200))

        assertEquals(launcher, shadowOf(app).nextStartedActivity.component)
        assertTrue(dialogActivity.isFinishing)
    }
}
