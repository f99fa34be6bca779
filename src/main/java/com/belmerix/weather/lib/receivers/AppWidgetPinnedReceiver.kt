/*
 * Creates a broadcast PendingIntent aimed back at this receiver that carries a flattened
 * ComponentName. When that broadcast arrives, onReceive passes an appwidget_added event to b_2.P
 * with the widget id and class name.
 */
package com.belmerix.weather.lib.receivers

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import com.facebook.appevents.aam.b_2

class AppWidgetPinnedReceiver : BroadcastReceiver() {
    class PendingIntentFactory {
        fun createPinIntent(context: Context, componentName: ComponentName): PendingIntent {
            // Every intent built here shares request code 0 and target, and extras do not count
            // toward identity. FLAG_UPDATE_CURRENT therefore replaces the extras of any earlier
            // one. It is mutable so the sender can fill in extras such as appWidgetId, and Android
            // 12 requires one mutability flag.
            return PendingIntent.getBroadcast(
                context,
                0,
                Intent(context, AppWidgetPinnedReceiver::class.java)
                    .putExtra("component_name", componentName.flattenToString()),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            val name = intent.getStringExtra("component_name")
            if (name != null) {
                // Falls back to 0 when the broadcast carries no widget id.
                val appWidgetId = intent.getIntExtra("appWidgetId", 0)
                b_2.P(context, "appwidget_added", mapOf(
                    Pair("id", appWidgetId.toString()),
                    Pair("class_name", ComponentName.unflattenFromString(name)?.className ?: "none")
                ))
            }
        } catch (e: Throwable) {
            // Any Throwable is caught here, so onReceive always returns normally.
            Result.failure<Unit>(e)
        }
    }

    companion object {
        @JvmField
        val factory = PendingIntentFactory()
    }
}
