/*
 * Reuses the default-named FirebaseApp when one exists. Otherwise it tries options read from
 * resources, and as a last resort calls initializeApp(context) and asserts the result non-null. If
 * no configuration is found at all, create throws.
 */
package com.belmerix.launcher3.app

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

@Keep
class FirebaseAppInitializer : Initializer<FirebaseApp> {
    override fun create(context: Context): FirebaseApp {
        var firebaseApp: FirebaseApp? = null
        val apps = FirebaseApp.getApps(context)
        for (existingApp in apps) {
            if (FirebaseApp.DEFAULT_APP_NAME == existingApp.name) {
                firebaseApp = existingApp
                break
            }
        }
        // Reached when no default app exists; if fromResource also yields null, the last fallback
        // below runs.
        if (firebaseApp == null) {
            val options = FirebaseOptions.fromResource(context)
            if (null != options) {
                firebaseApp = FirebaseApp.initializeApp(context, options)
            }
        }
        if (firebaseApp == null) {
            firebaseApp = FirebaseApp.initializeApp(context)!!
        }
        return firebaseApp
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
