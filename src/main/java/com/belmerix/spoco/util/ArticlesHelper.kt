/*
 * Pages sponsored articles into a MobileWebArticlesAdapter. reload resets the counters and calls
 * loadNextPage, which launches on the activity's lifecycleScope and fetches on the IO dispatcher.
 * It then hops back to that scope to cap, filter and append the results through appendArticles.
 * loadingInProgress, loadedCount and allLoaded are shared across these steps and are written on
 * lifecycleScope coroutines, apart from reload's reset.
 */
package com.belmerix.spoco.util

import androidx.core.app.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.belmerix.spoco.adapter.MobileWebArticlesAdapter
import com.belmerix.spoco.adapter.MobileWebArticlesAdapter.AdapterItem
import com.belmerix.spoco.adapter.MobileWebArticlesAdapter.ArticleAdapterItem
import com.belmerix.spoco.adapter.MobileWebArticlesAdapter.TitleAdapterItem
import com.belmerix.spoco.model.NewsResponse
import com.belmerix.utilities.network.NetworkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class ArticlesHelper(val activity: ComponentActivity, val adapter: MobileWebArticlesAdapter, val screenName: String) {

    init {
        activity.packageName == "com.belmerix.spoco"
        activity.packageName == "com.belmerix.spoco"
    }

    /**
     * Its loading flag is set false after an append, a skipped request or a load error.
     */
    var loader: EndlessScrollListener? = null
    var appPosArticles: List<Int> = emptyList()
    var featured = false
    var excludedTags: Array<String>? = null
    var category: String? = null

    private var loadingInProgress = false
    private var allLoaded = false
    /**
     * Sum of results taken per page, capped to amount but before tag filtering. loadedCount + 1 is
     * the requested page, so after a first page of 15 the next request asks for page 16.
     */
    private var loadedCount = 0

    /**
     * An empty list returns before anything else, so a page whose articles were all excluded does
     * not clear the adapter.
     */
    private fun appendArticles(articles: List<NewsResponse.Article>, header: String?, headerId: Int?) {
        if (activity.isDestroyed || activity.isFinishing || articles.isEmpty()) return
        if (loadedCount == 0) {
            adapter.items.clear()
            adapter.notifyDataSetChanged()
        }
        // Every fourth article is shown with the layout 1002, unless all are featured
        val collectedArticles = articles.mapIndexed { i, article ->
            when {
                // Index i restarts at zero for each page, so the 1002 layout falls on indices 0, 4
                // and 8 of every appended page.
                featured -> ArticleAdapterItem(article, screenName, 1000)
                i % 4 == 0 -> ArticleAdapterItem(article, screenName, 1002)
                else -> ArticleAdapterItem(article, screenName, 1001)
            }
        }.toMutableList<AdapterItem>()
        if (loadedCount == 0) {
            // A position is used only when it is below itemCount at that moment. Each removeAt
            // shifts the rest of the list. For example, with [A, B, C, D] and positions [2, 5], A
            // goes to 2 and then C goes to 5.
            appPosArticles.sorted().forEachIndexed { index, i ->
                if (i < adapter.itemCount) {
                    val moveItem = collectedArticles.removeAt(index)
                    adapter.items.add(i, moveItem)
                    adapter.notifyItemInserted(i)
                }
            }
        }
        // The header leads this page's remaining articles, which are appended after any items
        // already inserted by position.
        if (header != null) {
            collectedArticles.add(0, TitleAdapterItem(header, headerId))
        }
        adapter.items.addAll(collectedArticles)
        adapter.notifyDataSetChanged()
    }

    /**
     * Resets paging so the next fetch asks for page 1 and appendArticles clears the adapter. A
     * request already in flight is not cancelled.
     */
    fun reload(amount: Int = 15, header: String? = null, headerId: Int? = null) {
        loadedCount = 0
        allLoaded = false
        loadNextPage(amount, header, headerId)
    }

    /**
     * Returns false only when allLoaded is set. True means a coroutine was launched, not that
     * articles arrived, since the network and in-progress checks run inside it.
     */
    fun loadNextPage(amount: Int, header: String?, headerId: Int?): Boolean {
        if (allLoaded) {
            Timber.d("loadNextPage: all articles loaded")
            return false
        }
        Timber.d("loadNextPage: amount = [$amount]")
        val scope = activity.lifecycleScope
        scope.launch {
            // The page is computed when the coroutine runs, not when loadNextPage is called.
            val page = loadedCount + 1
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                loader?.loading = false
                return@launch
            }
            // A call made while another is pending just clears the loader flag and returns, so
            // overlapping requests do not fetch twice.
            if (loadingInProgress) {
                loader?.loading = false
                return@launch
            }
            loadingInProgress = true
            withContext(Dispatchers.IO) {
                try {
                    val response = com.facebook.appevents.suggestedevents.a.g
                        .d(activity)
                        .getTargetedSponsored(page, false, category, screenName)
                    response?.let {
                        if (activity.isDestroyed.not() && activity.isFinishing.not()) {
                            // Results are handed back to the lifecycle scope, so adapter changes
                            // happen there rather than on the IO thread.
                            scope.launch {
                                try {
                                    // Caps the page at amount: 20 results with amount 15 keeps the
                                    // first 15.
                                    val n = if (amount < it.articles.size) amount else it.articles.size
                                    var fixedResponse: List<NewsResponse.Article> = it.articles.subList(0, n)
                                    val tags = excludedTags
                                    if (tags != null) {
                                        // Filtering runs after capping, so 15 kept with 2 excluded
                                        // appends 13.
                                        fixedResponse = fixedResponse.filter { article ->
                                            tags.contains(article.uid).not()
                                        }
                                    }
                                    appendArticles(fixedResponse, header, headerId)
                                    loader?.loading = false
                                    // Added after appendArticles, so on the first page
                                    // appendArticles still sees 0 and clears the adapter.
                                    loadedCount += n
                                    // loadedCount counts the results received, excluded ones
                                    // included; once it reaches totalResults, later calls return false.
                                    if (loadedCount >= it.totalResults) {
                                        Timber.d("getArticles: done")
                                        allLoaded = true
                                    } else {
                                        Timber.d("getArticles: total = [$loadedCount]")
                                    }
                                } catch (ex: Exception) {
                                    Timber.d("getArticles: insert error. ${ex.message}")
                                }
                            }
                        }
                    }
                } catch (ex: Exception) {
                    Timber.d("getArticles: load error. ${ex.message}")
                    // A load error still clears the loader flag, on the lifecycle scope.
                    scope.launch { loader?.loading = false }
                } finally {
                    // Cleared even on failure, on the main thread after any queued append, so the
                    // flag covers the append.
                    scope.launch { loadingInProgress = false }
                }
            }
        }
        return true
    }

}
