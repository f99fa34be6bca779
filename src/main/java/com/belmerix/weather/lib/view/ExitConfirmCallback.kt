package com.belmerix.weather.lib.view

import android.app.Activity
import android.os.SystemClock
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import com.app.weather.radar.R

/**
 * Back press on the home screen: the first press only shows a hint, a second press within two
 * seconds closes the activity.
 */
class ExitConfirmCallback(private val activity: Activity) : OnBackPressedCallback(true) {
    private var lastPressMillis = 0L

    override fun handleOnBackPressed() {
        val now = SystemClock.elapsedRealtime()
        if (now - lastPressMillis <= CONFIRM_WINDOW_MILLIS) {
            activity.finish()
        } else {
            lastPressMillis = now
            Toast.makeText(activity, R.string.press_back_again_to_exit, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        private const val CONFIRM_WINDOW_MILLIS = 2000L
    }
}
