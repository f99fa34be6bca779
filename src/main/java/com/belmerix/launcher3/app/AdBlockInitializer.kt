/*
 * App Startup initializer that builds an AdBlock after the Firebase requests and HTTP client
 * initializers have run. It starts the AdBlock on a new single-thread executor, so create returns
 * without waiting for it to finish.
 */
package com.belmerix.launcher3.app

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.belmerix.ads.block.AdBlock
import java.util.concurrent.Executors

@Keep
class AdBlockInitializer : Initializer<AdBlock> {
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(FirebaseRequestsInitializer::class.java, HttpClientInitializer::class.java)
    }

    override fun create(context: Context): AdBlock {
        return AdBlock(context).also { adBlock ->
            Executors.newSingleThreadExecutor().execute(adBlock)
        }
    }
}
