/*
 * Builds the dismissal intent, with the package-prefixed NOTIF_DISMISSED action and a which key.
 * When that intent is received, it passes an enticement_dismissed event carrying the key to b_2.P.
 */
package com.belmerix.weather.lib.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.facebook.appevents.aam.b_2

class EnticementDismissReceiver : BroadcastReceiver() {
    class DismissIntentFactory {
        /**
         * which may be null, and the receiver then skips reporting.
         */
        fun createDismissIntent(context: Context, which: String?): Intent {
            return Intent(context, EnticementDismissReceiver::class.java)
                .setAction(context.packageName + ".action.NOTIF_DISMISSED")
                .putExtra("which", which)
        }
    }

    companion object {
        @JvmField
        val factory = DismissIntentFactory()
    }

    override fun onReceive(context: Context, intent: Intent) {
        timber.log.Timber.d("onReceive: action = [${intent.action}]")

        // Any other action is only logged.
        when (intent.action?.removePrefix(context.packageName)) {
            ".action.NOTIF_DISMISSED" -> {
                val key = intent.getStringExtra("which")
                // Elvis binds tighter than >, so a null or empty key compares 0 > 0 and is
                // skipped.
                if (key?.length ?: 0 > 0) {
                    b_2.P(context, "enticement_dismissed", mapOf(Pair("key", key)))
                }
            }
        }
    }
}
