/*
 * Supplies the offer database, icon cache and image loader to callers. The database is built at
 * most once through double-checked locking on the shared factory, while each cache or loader call
 * returns a new object.
 */
package com.belmerix.apps.cpa.di

import android.app.Application

import androidx.annotation.Keep

import com.belmerix.apps.cpa.data.CpaOfferDatabase
import com.belmerix.apps.cpa.util.CpaOffersIconCache
import com.belmerix.apps.cpa.util.CpaOffersImageLoader

@Keep
class CpaOffersApplicationModule {

    fun cpaOffersDatabase(application: Application): CpaOfferDatabase {
        val factory = CpaOfferDatabase.factory
        // The second null check inside the lock stops two threads that both saw null from building
        // two databases.
        return CpaOfferDatabase.instance ?: synchronized(factory) {
            val instance = CpaOfferDatabase.instance ?: factory.create(
                application,
                null
            )

            CpaOfferDatabase.instance = instance

            instance
        }
    }

    fun cpaOffersIconCache(application: Application) = CpaOffersIconCache(application)

    fun cpaOffersIconLoader(
        application: Application,
        cpaOffersIconCache: CpaOffersIconCache
    ) = CpaOffersImageLoader(application, cpaOffersIconCache)
}
