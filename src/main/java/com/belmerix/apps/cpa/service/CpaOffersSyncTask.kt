/*
 * Syncs locally stored CPA offers with the server: run fetches offers and drops any with an empty
 * app id, any installed on the device, and any listed in the "cpas_installed" preference set. It
 * then purges stored rows and cached icons that are not in the remaining list, downloads missing
 * icons through Glide, and inserts only offers whose icon is cached. Icon downloads block on Glide
 * futures, so run must be called off the main thread. Exceptions thrown inside run are caught and
 * end as a false result.
 */
package com.belmerix.apps.cpa.service

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.app.weather.radar.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.belmerix.apps.cpa.api.CpaOffersApi
import com.belmerix.apps.cpa.data.CpaOfferDao
import com.belmerix.apps.cpa.model.CpaOffer
import com.belmerix.apps.cpa.model.CpaOffersResponse
import com.belmerix.apps.cpa.util.CpaOffersIconCache
import com.belmerix.launcher3.network.GlideApp
import timber.log.Timber
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

class CpaOffersSyncTask(
    private val appContext: Context,
    private val cpaOfferDao: CpaOfferDao,
    private val cpaOffersIconsCache: CpaOffersIconCache
) {

    /**
     * Runs the sync task
     * @return whether or not it was successful
     */
    suspend fun run(): Boolean {
        try {
            Timber.d("run: ")

            val maxPages = appContext.resources.getInteger(R.integer.app_drawer_cpa_pages) // cpa pages
            val groupSize = 5
            // Request size is pages times group size times three, so for example 2 pages gives 2 *
            // 5 * 3 = 30 offers.
            val maxResults = maxPages * groupSize * 3 // total app cpas

            val response = fetchOffersResponse(maxResults)

            // A null response also covers a missing body or an empty resultId from
            // fetchOffersResponse, so all three count as an empty sync and return false.
            if (response == null || response.cpaOffers.isEmpty()) {
                Timber.d("run: empty cpa offers response")
                com.facebook.appevents.aam.b_2.O(appContext, "cpa_sync_error", IllegalArgumentException("empty response"))
                return false
            }

            val cpaOffers = ArrayList(response.cpaOffers)

            val prefs = com.facebook.appevents.internal.e_2.d0(appContext)
            val installedIds = prefs.preferencesInstance.getStringSet("cpas_installed", HashSet())
            val pm = appContext.packageManager

            // Walks backwards so that removeAt only shifts entries already visited and no offer is
            // skipped.
            for (i in cpaOffers.size - 1 downTo 0) {
                val appId = cpaOffers[i].appId
                if (TextUtils.isEmpty(appId)) {
                    Timber.d("run: invalid app id ($appId), skip")
                    cpaOffers.removeAt(i)
                    continue
                }

                // getPackageInfo throws when the package is not installed, so a null here means
                // the app is absent and the offer is kept.
                val packageInfo = try {
                    pm.getPackageInfo(appId, 0)
                } catch (e: Exception) {
                    null
                }

                if (packageInfo != null) {
                    Timber.d("run: offer already installed ($appId), skip")
                    cpaOffers.removeAt(i)
                    continue
                }

                if (installedIds != null && installedIds.contains(appId)) {
                    Timber.d("run: cpa has been previously installed ($appId), skip")
                    cpaOffers.removeAt(i)
                }
            }

            // Purging uses the filtered list, so stored offers and icons for apps that are now
            // installed are removed before new data is written; a purge failure is only logged and
            // the sync goes on.
            purgeCpaOffers(cpaOffers)

            // Only offers that end up with a cached icon are stored, so numCached can be smaller
            // than cpaOffers.size.
            val offersWithIcons = cacheOfferIcons(cpaOffers)
            val numCached = cacheOffersData(offersWithIcons)
            Timber.d("run: successfully synced $numCached app cpa offers")

            // The reported ids come from every filtered offer, including those dropped later for a
            // missing icon.
            val idList = ArrayList<Int>(cpaOffers.size)
            for (offer in cpaOffers) {
                idList.add(offer.id)
            }
            com.facebook.appevents.aam.b_2.P(
                appContext,
                "cpa_sync_complete",
                mapOf("count" to numCached.toString(), "id" to idList.joinToString())
            )

            return true
        } catch (e: Throwable) {
            Timber.e("run: error syncing cpa offers, ${e.message}")
            // Coroutine cancellation and non-Exception throwables are logged but not reported as
            // sync errors; both still return false.
            if (e is Exception && e !is CancellationException) {
                com.facebook.appevents.aam.b_2.O(appContext, "cpa_sync_error", e)
            }
        }

        return false
    }

    private fun purgeCpaOffers(cpaOffers: List<CpaOffer>) {
        try {
            // Offers are matched by appId, the same key used for icon file names in the cache.
            val ids = cpaOffers.mapTo(ArrayList(cpaOffers.size)) { it.appId }
            cpaOfferDao.deleteNotIn(ids)

            cpaOffersIconsCache.removeUnlisted(ids)
        } catch (e: Throwable) {
            Timber.e("cacheOffers: error purging offers, ${e.message}")
            com.facebook.appevents.aam.b_2.O(appContext, "cpa_sync_error", IllegalStateException(e.message.toString(), e))
        }
    }

    private suspend fun fetchOffersResponse(limit: Int): CpaOffersResponse? {
        Timber.d("fetchOffersResponse: ")

        val api: CpaOffersApi = com.facebook.internal.e_2.b_5.k(appContext)

        val response = api.fetchCpaOffers(limit)
        // Network or API errors are not caught here, so they reach the catch in run.
        val resp = response.body() as CpaOffersResponse?
        return if (resp == null || resp.resultId.isNullOrEmpty()) null else resp
    }

    private fun cacheOfferIcons(cpaOffers: List<CpaOffer>): List<CpaOffer> {
        Timber.d("cacheOfferIcons: caching ${cpaOffers.size} offers")

        val offersWithIcons = ArrayList<CpaOffer>()

        for (offer in cpaOffers) {
            try {
                Timber.d("cacheOfferIcons: caching icon, ${offer.appId}")

                // An existing "<appId>.png" in the cache directory is reused without downloading
                // again.
                if (File(cpaOffersIconsCache.cacheDir, offer.appId + ".png").exists()) {
                    Timber.d("cacheOfferIcons: icon exists in cache")
                    offersWithIcons.add(offer)
                } else {
                    val bitmap = com.facebook.appevents.aam.b_2.V(fetchOfferIcon(offer.icon))
                    // The offer is kept only if writeIcon reports success; an exception for one
                    // offer skips just that offer.
                    if (cpaOffersIconsCache.writeIcon(offer.appId, bitmap)) {
                        Timber.d("cacheOfferIcons: icon inserted into cache")
                        offersWithIcons.add(offer)
                    }
                }
            } catch (e: Throwable) {
                Timber.e("cacheOfferIcons: error caching icon, ${e.message}")
            }
        }

        return offersWithIcons
    }

    @Throws(ExecutionException::class, InterruptedException::class)
    private fun fetchOfferIcon(url: String?): File {
        Timber.d("fetchOfferIcon: offer = [$url]")
        // get() blocks until Glide has downloaded the image to a File, bounded to 150x150 and kept
        // only in the disk cache, not the memory cache.
        return GlideApp.with(appContext)
                .downloadOnly()
                .override(150, 150) // max image size
                .downsample(DownsampleStrategy.AT_MOST)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(true)
                .encodeQuality(80)
                .encodeFormat(Bitmap.CompressFormat.PNG)
                .load(url)
                .submit()
                .get()
    }

    private fun cacheOffersData(offers: List<CpaOffer>): Int {
        // The count is the size of the list returned by insertOffers, and zero when there is
        // nothing to insert.
        val result = if (offers.isNotEmpty()) cpaOfferDao.insertOffers(offers).size else 0

        // The last sync time is saved only when at least one offer was inserted, so a run where
        // every icon failed leaves it unchanged even though run returns true.
        if (offers.isNotEmpty()) {
            com.facebook.appevents.internal.e_2.d0(appContext).putLong("last_app_cpas_sync", System.currentTimeMillis())
        }

        return result
    }

}
