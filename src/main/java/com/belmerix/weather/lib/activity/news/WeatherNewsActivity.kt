/*
 * Shows weather news as an endlessly scrolling list, with native ads interleaved by an ad-placer
 * adapter when the ad unit string is non-empty. WeatherNewsViewModel supplies pages as LiveData
 * that ScreenDataObserver consumes. The first page is requested in onCreate, and each later page
 * is requested when EndlessScrollListener fires. Item callbacks from NewsArticleListener start the
 * article-list or single-article screens.
 */
package com.belmerix.weather.lib.activity.news

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.app.weather.radar.R
import com.facebook.internal.e_2
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.launcher3.databinding.ItemAdapter
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.launcher3.widget.SpacingItemDecoration
import com.belmerix.spoco.list.MobileWebArticleActivity
import com.belmerix.spoco.list.MobileWebArticlesActivity
import com.belmerix.spoco.model.NewsResponse
import com.belmerix.spoco.util.EndlessScrollListener
import com.belmerix.weather.lib.activity.ScreenDataObserver
import com.belmerix.weather.lib.databinding.RecyclerListBinding

class WeatherNewsActivity : BaseNewsActivity(), NewsArticleListener {
    lateinit var binding: RecyclerListBinding
    lateinit var endlessScrollListener: EndlessScrollListener
    private val viewModel by viewModels<WeatherNewsViewModel>()
    /**
     * Holds the article items. When ads are on it is wrapped by adPlacerAdapter, otherwise it is
     * set on the list directly.
     */
    val nativeAdAdapter by lazy { ItemAdapter<ViewTypeItem>(this) }
    private val adPlacerAdapter by MaxRecyclerAdapterLazy(
        { this },
        { nativeAdAdapter },
        { getString(R.string.native_banner_mobile_web_article) },
        { "weather_news" },
        MaxNativeAdViewBindings.Custom(R.layout.native_ad_card_small).build(),
        {
            // Placement settings for the ad placer: a fixed ad at position 1, a repeat interval of
            // 8, and at most 64 ads.
            addFixedPosition(1)
            repeatingInterval = 8
            maxAdCount = 64
        }
    )
    // During an ad-free period the ad unit reads empty: the list then goes without the ad placer.
    private val adsOn by lazy { getString(R.string.native_banner_mobile_web_article).isNotEmpty() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<RecyclerListBinding>(this, R.layout.activity_weather_news).apply {
            lifecycleOwner = this@WeatherNewsActivity
            // Ads start loading as the adapter is chosen, so they can be inserted as soon as
            // articles arrive.
            setAdapter(if (adsOn) adPlacerAdapter.apply { loadAds() } else nativeAdAdapter)
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // The bar is visible from the start, because nothing is loaded until the request at
            // the end of onCreate.
            progressBar.isVisible = true
            // Each scroll trigger asks the view model for the page after the last result received.
            endlessScrollListener = EndlessScrollListener(recyclerView) { viewModel.nextPage(); true }.also {
                recyclerView.addOnScrollListener(it)
            }
            recyclerView.addItemDecoration(object : SpacingItemDecoration(
                e_2.f(16), e_2.f(8)
            ) {
                override fun shouldOffset(position: Int): Boolean {
                    // adsOn is checked first so the lazy adPlacerAdapter is never created when ads
                    // are off, and only ad rows get the extra spacing.
                    return adsOn && adPlacerAdapter.adPlacer.isAdPosition(position)
                }
            })
        }

        viewModel.articles.observe(this, ScreenDataObserver(this, 1))
        // lastNumber starts at 0, so this first request asks for start number 1.
        viewModel.nextPage()
    }

    override fun onDestroy() {
        // Guarded by the same check as above, so that destroying does not create the ad adapter
        // just to destroy it.
        if (adsOn) adPlacerAdapter.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if(item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onStartMobileWebArticlesActivity(view: View?) {
        Intent(this, MobileWebArticlesActivity::class.java)
            .putExtra("title", null as String?)
            .let { startActivity(it) }
    }

    /**
     * The featured ad reuses the same unit string as the list's own ads, and a second unit is used
     * for the secondary slot.
     */
    override fun openArticle(article: NewsResponse.Article) {
        // Passed as a boxed Int, so the extra is stored as a Serializable
        val articleId: Int? = article.uid.toInt()
        Intent(this, MobileWebArticleActivity::class.java)
            .putExtra("start_from", "weather_news")
            .putExtra("article_id", articleId)
            .putExtra("article_slug", null as String?)
            .putExtra("ads_config", MobileWebArticleActivity.AdsConfig(
                "weather_news", null, null, null, null,
                featuredAdConfig = MobileWebArticleActivity.AdsConfig.NativeAdConfig(getString(R.string.native_banner_mobile_web_article), true),
                secondaryAdConfig = MobileWebArticleActivity.AdsConfig.NativeAdConfig(getString(R.string.native_mobile_web_article), false)
            )).let { startActivity(it) }
    }
}
