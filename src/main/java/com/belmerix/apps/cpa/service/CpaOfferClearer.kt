/*
 * Empties the offer table through the DAO and then clears the icon cache, returning true only if
 * both calls finish without throwing. Any Throwable is caught, logged and turned into false, so a
 * throw from deleteAll means clearAll is never reached.
 */
package com.belmerix.apps.cpa.service

import android.content.Context
import com.belmerix.apps.cpa.data.CpaOfferDao
import com.belmerix.apps.cpa.util.CpaOffersIconCache
import timber.log.Timber

internal class CpaOfferClearer(
        context: Context,
        private val cpaOfferDao : CpaOfferDao,
        private val cpaOffersIconCache: CpaOffersIconCache
) {

    fun clearOffers() : Boolean {
        try {
            Timber.d("run: ")
            cpaOfferDao.deleteAll()

            cpaOffersIconCache.clearAll()

            Timber.d("run: successfully cleared app cpa offers")

            return true
        } catch (t : Throwable) {
            Timber.e("run: error clearing app cpa offers, $t")
        }

        return false
    }

}
