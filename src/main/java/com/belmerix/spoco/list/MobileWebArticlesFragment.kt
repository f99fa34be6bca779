/*
 * Fragment that shows one sort order of the article list in a RecyclerView, with native ads mixed
 * into the rows. The sort comes from saved state or, failing that, from the arguments set by the
 * pager adapter. It also shapes listKey, which names the list for the article adapter, the ad
 * screen name and ArticlesHelper. Both adapters are created lazily on first use in onViewCreated,
 * and the list loads only when a network is available; otherwise an empty text is shown.
 */
package com.belmerix.spoco.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.app.weather.radar.R
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.launcher3.view.SpaceItemDecoration
import com.belmerix.spoco.adapter.MobileWebArticlesAdapter
import com.belmerix.spoco.util.ArticlesHelper
import com.belmerix.spoco.util.EndlessScrollListener
import com.belmerix.utilities.network.NetworkUtils
import java.util.Locale

class MobileWebArticlesFragment : Fragment() {

    // 2 sorts by newest, 1 by hottest
    private var sortType = 2

    /**
     * Built on first access, since requireActivity and listKey need the fragment to be attached
     * and its sort settled in onCreate.
     */
    @Suppress("UNCHECKED_CAST")
    private val articleAdapterLazy = com.facebook.appevents.internal.e_2.L {
        MobileWebArticlesAdapter(requireActivity(), listKey)
    } as Lazy<MobileWebArticlesAdapter>

    /**
     * Every value is passed as a lambda, not read while the fragment is constructed, when
     * requireActivity would throw.
     */
    private val recyclerAdapterLazy = MaxRecyclerAdapterLazy(
        activityProvider = { requireActivity() },
        adapterProvider = { articleAdapterLazy.value },
        adUnitIdProvider = { getString(R.string.native_mobile_web_article_list) },
        screenNameProvider = { listKey },
        viewBinder = MaxNativeAdViewBindings.Medium()
            .build(),
        settingsBuilder = MobileWebAdPlacerSettings
    )

    /**
     * Computed on each read, so it follows sortType after onCreate changes it.
     */
    private val listKey: String
        get() = "articles_list_${android.support.v4.media.b_2.r(sortType)}"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null with no saved state; if saved state lacks the key, the default built from the
        // current sortType is returned.
        val sortName =
            savedInstanceState?.getString(K_ARTICLE_SORT, android.support.v4.media.b_2.r(sortType))

        // 0 means no usable sort was saved
        var sort = if (sortName == null) {
            0
        } else {
            android.support.v4.media.b_2.v(sortName)
        }

        // Falls back to the arguments whenever no restored value is usable; if there are no
        // arguments, the field's initial sortType is kept.
        if (savedInstanceState == null || sortName == null || sort == 0) {

            sort = arguments?.getString(K_ARTICLE_SORT, android.support.v4.media.b_2.r(sortType))
                ?.let { android.support.v4.media.b_2.v(it) }
                ?: sortType
        }

        sortType = sort
    }

    override fun onDestroy() {
        // Checking first avoids creating the ad adapter only to destroy it when no view was ever
        // built.
        if (recyclerAdapterLazy.isInitialized()) {
            recyclerAdapterLazy.value.destroy()
        }

        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saved under the same key as the arguments, so onCreate reads either source the same way.
        outState.putString(K_ARTICLE_SORT, android.support.v4.media.b_2.r(sortType))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.spoco_fragment_mw_articles, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)

        recyclerView?.apply {

            // First access here builds the ad wrapper, and its ads are asked to load before it
            // becomes the list's adapter.
            val recyclerAdapter = recyclerAdapterLazy.value

            recyclerAdapter.loadAds()

            adapter = recyclerAdapter
        }

        recyclerView?.addItemDecoration(
            SpaceItemDecoration(
                com.facebook.internal.e_2.f(10)
            )
        )

        // Without a network the helper is never built, so no scroll listener is added and nothing
        // loads.
        if (NetworkUtils.isNetworkAvailable(requireActivity())) {

            // The helper fills the same article adapter that the ad wrapper holds, under the same
            // listKey.
            ArticlesHelper(requireActivity(), articleAdapterLazy.value, listKey).apply {
                featured = false
                // Lowercased with Locale.ROOT so the category does not depend on the device
                // locale.
                category = android.support.v4.media.b_2.r(sortType).lowercase(Locale.ROOT)

                // Scrolling loads the next page, and the listener is also kept as loader. The
                // reload after apply starts the first load.
                recyclerView?.addOnScrollListener(
                    EndlessScrollListener(recyclerView) { loadNextPage(15, null, null) }.also { loader = it }
                )
            }.reload()
        } else {
            view.findViewById<TextView>(R.id.empty_text)?.apply {
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Passed as settingsBuilder; configures the ad placer with one fixed ad position, 1, and a
     * repeating interval of 6.
     */
    private object MobileWebAdPlacerSettings : (MaxAdPlacerSettings) -> Unit {

        override fun invoke(settings: MaxAdPlacerSettings) {

            settings.addFixedPosition(1)
            settings.setRepeatingInterval(6)
        }
    }

    companion object FragmentCompanion {

        /**
         * Key for the sort in both arguments and saved state, written by the pager adapter and
         * onSaveInstanceState and read in onCreate.
         */
        const val K_ARTICLE_SORT = "article_sort"
    }
}
