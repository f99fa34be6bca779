/*
 * Shows a crash dialog that cannot be cancelled and sets up a PendingIntent that relaunches the
 * app. onCreate takes the restart intent from the launching Intent, or builds one from the
 * package's launch intent when it is missing. It then builds one of two dialogs. A debuggable
 * build that received a Throwable extra gets a detailed dialog whose OK button restarts the app.
 * Any other case gets a generic dialog, and the restart is wired through a listener attached when
 * the dialog is shown.
 */
package com.belmerix.watchdog.ui

import android.content.pm.ApplicationInfo
import android.app.PendingIntent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.app.weather.radar.R

class CrashDialogActivity : AppCompatActivity() {
    companion object

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extra is keyed by the PendingIntent class name. When it is missing, the fallback is
        // a one-shot activity intent for the app's launch intent, so it can be sent only once.
        val restartIntent = intent?.getParcelableExtra<PendingIntent>(PendingIntent::class.java.name)
            ?: PendingIntent.getActivity(this, 0, packageManager.getLaunchIntentForPackage(packageName), Build.VERSION.SDK_INT.takeIf { it >= Build.VERSION_CODES.M }?.let {
                // FLAG_IMMUTABLE exists only from API 23 (M), so older versions get FLAG_ONE_SHOT
                // alone.
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
            } ?: PendingIntent.FLAG_ONE_SHOT)

        // Plain let is used here rather than ?.let, so a missing extra reaches the when as null
        // and falls through to the generic dialog.
        val dialog = intent?.getSerializableExtra(Throwable::class.java.name).let {
            when {
                // debuggable builds show the crash details
                applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0 && it is Throwable -> AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(it.message)
                    .setView(View.inflate(this, R.layout.wd_activity_crash_dialog_debug, null).also { view ->
                        val text01 = view.findViewById<TextView>(android.R.id.text1)
                        // The ?. skips setting the text when the debug layout has no
                        // android.R.id.text1 view, so the dialog then shows only the title.
                        text01?.text = com.facebook.appevents.aam.b_2.X(it)
                    })
                    .setPositiveButton(android.R.string.ok, RestartClickListener(restartIntent, this))
                    .create()
                else -> AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(R.string.an_error_occurred)
                    .setView(
                        View.inflate(this, R.layout.wd_activity_crash_dialog, null)
                    )
                    .create().apply {
                        // The generic dialog has no buttons, so the restart is handed to a show
                        // listener. It gets the activity, the restart intent and the dialog
                        // itself.
                        setOnShowListener(RestartDelayListener(this@CrashDialogActivity, restartIntent, this))
                    }
            }
        }
        // Both builders already turn off cancelling. These calls also block outside taps, so
        // neither back presses nor taps close the dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }
}
