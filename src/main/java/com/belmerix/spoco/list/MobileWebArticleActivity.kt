/*
 * Shows one mobile-web article as a scrolling list: the article's HTML elements first, then a feed
 * of related articles. Either section can be wrapped by a native-ad adapter that inserts ads at a
 * fixed first position and then at a repeating interval. onCreate restores the id, slug, origin
 * and ad settings, builds the adapters and joins them in one ConcatAdapter. It then asks the view
 * model for the article by id or by slug, and a one-shot observer turns the response into rows or
 * closes the screen. The nested builder writes the same extras that onCreate reads back, and
 * onSaveInstanceState stores those keys again.
 */
package com.belmerix.spoco.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.app.weather.radar.R
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.facebook.appevents.aam.b_2
import com.facebook.internal.e_2
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.content.adapter.HtmlElementsAdapter
import com.belmerix.launcher3.view.SpaceItemDecoration
import com.belmerix.launcher3.widget.SpacingItemDecoration
import com.belmerix.spoco.adapter.MobileWebArticlesAdapter
import com.belmerix.spoco.lib.databinding.ContentListBinding
import com.belmerix.spoco.reporting.AdReportingListener
import com.belmerix.spoco.util.ArticlesHelper
import com.belmerix.spoco.util.EndlessScrollListener
import com.belmerix.spoco.vm.MobileWebViewModel
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlinx.parcelize.Parcelize

class MobileWebArticleActivity : AppCompatActivity() {

    /**
     * Adapter fields stay null until onCreate sets them; an ad wrapper stays null when its config
     * is missing or has an empty ad unit.
     */
    private var contentAdapter: HtmlElementsAdapter? = null
    private var articleAdapter: MobileWebArticlesAdapter? = null
    private var primaryAdsAdapter: MaxRecyclerAdapter? = null
    private var secondaryAdsAdapter: MaxRecyclerAdapter? = null
    private var binding: ContentListBinding? = null
    /**
     * Zero means no numeric id is known, and the article is then identified only by articleSlug.
     */
    private var articleId = 0
    private var articleSlug: String? = null
    private var startFrom: String? = null
    private var adsConfig: AdsConfig? = null

    private val articleViewModel: MobileWebViewModel by viewModels()

    /**
     * The ad config's screen name wins; otherwise the origin is appended, so a startFrom of "home"
     * gives "mw_article_home", while a null or empty startFrom gives "mw_article".
     */
    val screenName: String
        get() = adsConfig?.screenName
                ?: buildString {
                    append("mw_article")
                    if (!startFrom.isNullOrEmpty()) append("_$startFrom")
                }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each value is taken from saved state first, then from the launching intent, then from
        // the field's current value, so a recreated activity keeps what it was started with.
        articleId = savedInstanceState?.getInt(ARG_ID, articleId)
                ?: intent?.getIntExtra(ARG_ID, articleId)
                ?: articleId
        articleSlug = savedInstanceState?.getString(ARG_SLUG, articleSlug)
                ?: intent?.getStringExtra(ARG_SLUG)
        startFrom = savedInstanceState?.getString(ARG_START_FROM, startFrom)
                ?: intent?.getStringExtra(ARG_START_FROM) ?: startFrom
        adsConfig = savedInstanceState?.getParcelable<AdsConfig>(ARG_ADS_CONFIG)
                ?: intent?.getParcelableExtra<AdsConfig>(ARG_ADS_CONFIG) ?: adsConfig

        // With neither an id nor a slug there is nothing to load, so the screen reports the error,
        // shows a toast and finishes before any views or adapters are created.
        if (articleId == 0 && articleSlug.isNullOrEmpty()) {
            timber.log.Timber.d("onCreate: invalid article identifier")
            b_2.O(
                this,
                "caught_exception",
                IllegalArgumentException("invalid article identifier, $articleId:$articleSlug")
            )
            com.facebook.appevents.ml.e_2.J(this, R.string.toast_an_error_occurred)
            finish()
            return
        }

        // The screen name is read into a local once and reused by the two events and the helper
        // below.
        val screenName = screenName
        b_2.P(
                this,
                "screen_view",
                mapOf(
                        "screen_class" to javaClass.simpleName,
                        "screen_name" to screenName,
                )
        )
        // The reported id is the slug when present, otherwise the numeric id as text.
        b_2.P(
                this,
                "mw_article_opened",
                mapOf(
                        "id" to (articleSlug ?: articleId.toString()),
                        "start_from" to (startFrom ?: ""),
                )
        )

        // The content adapter must exist before the ad wrappers, because their adapter providers
        // dereference it with a non-null assertion.
        contentAdapter = HtmlElementsAdapter(this)

        // The run branch is taken only when adsConfig is null; it creates the article adapter
        // without any ad wrappers.
        adsConfig?.let {
            // With these settings the first ad goes at position 1 of the content section and later
            // ads repeat at an interval of 8.
            primaryAdsAdapter = it.featuredAdConfig?.takeIf { config -> config.adUnit.isNotEmpty() }
                    ?.let { nativeAdConfig ->
                        MaxRecyclerAdapterLazy(
                                activityProvider = { this },
                                adapterProvider = { contentAdapter!! },
                                adUnitIdProvider = { nativeAdConfig.adUnit },
                                screenNameProvider = { it.screenName ?: screenName },
                                viewBinder = nativeAdViewBinder(nativeAdConfig.banner),
                                adPlacerListenerProvider = {
                                    AdReportingListener(
                                            context = this,
                                            adsConfig = it,
                                            adUnitId = nativeAdConfig.adUnit,
                                            articleId = articleSlug ?: articleId.toString(),
                                    )
                                },
                                settingsBuilder = {
                                    addFixedPosition(1)
                                    setRepeatingInterval(8)
                                },
                        ).value
                    }

            // adsConfig is non-null here, so this resolves to the same value as the screenName
            // getter.
            articleAdapter = MobileWebArticlesAdapter(this, adsConfig?.screenName ?: screenName)
            // The related-articles section gets its first ad at position 6, then repeats at an
            // interval of 8.
            secondaryAdsAdapter = it.secondaryAdConfig?.takeIf { config -> config.adUnit.isNotEmpty() }
                    ?.let { nativeAdConfig ->
                        MaxRecyclerAdapterLazy(
                                activityProvider = { this },
                                adapterProvider = { articleAdapter!! },
                                adUnitIdProvider = { nativeAdConfig.adUnit },
                                screenNameProvider = { it.screenName ?: screenName },
                                viewBinder = nativeAdViewBinder(nativeAdConfig.banner),
                                adPlacerListenerProvider = {
                                    AdReportingListener(
                                            context = this,
                                            adsConfig = it,
                                            adUnitId = nativeAdConfig.adUnit,
                                            articleId = articleSlug ?: articleId.toString(),
                                    )
                                },
                                settingsBuilder = {
                                    addFixedPosition(6)
                                    setRepeatingInterval(8)
                                },
                        ).value
                    }
        } ?: run {
            articleAdapter = MobileWebArticlesAdapter(this, screenName)
        }

        // Each section uses its ad wrapper when one exists, else the bare adapter. With isolated
        // view types off, both sections share one view-type space, so equal type numbers from the
        // two sections are treated as the same type.
        val concatAdapter = ConcatAdapter(
                ConcatAdapter.Config.Builder()
                        .setIsolateViewTypes(false)
                        .build(),
                primaryAdsAdapter ?: contentAdapter!!,
                secondaryAdsAdapter ?: articleAdapter!!,
        )

        // The layout's adapter variable receives the concatenated adapter, and the binding follows
        // this activity's lifecycle.
        binding = DataBindingUtil.setContentView<ContentListBinding>(
                this,
                R.layout.spoco_activity_mw_article
        ).apply {
            lifecycleOwner = this@MobileWebArticleActivity
            adapter = concatAdapter
        }

        // Ads are requested only after the wrappers are attached through the binding.
        primaryAdsAdapter?.loadAds()
        secondaryAdsAdapter?.loadAds()

        setSupportActionBar(binding!!.toolbar)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }

        // The helper excludes the current article's id, and its endless scroll listener asks for
        // pages of 15 each time the end of the list is neared. The listener is also stored in the
        // helper's loader.
        val helper = articleAdapter?.let {
            ArticlesHelper(this, it, screenName)
                    .apply {
                        featured = true
                        excludedTags = arrayOf(articleId.toString())
                        binding!!.recyclerView.run {
                            addOnScrollListener(EndlessScrollListener(this) { this@apply.loadNextPage(15, null, null) }.also { loader = it })
                        }
                    }
        }

        binding!!.recyclerView
                .run {
                    // A uniform space goes around every row.
                    addItemDecoration(SpaceItemDecoration(e_2.f(16)))
                    // The extra top spacing applies only to ad rows.
                    addItemDecoration(object : SpacingItemDecoration(
                            left = 0,
                            top = e_2.f(8)
                    ) {
                        // Offsets only the ad rows placed inside either of the two sections.
                        override fun shouldOffset(position: Int) = (position - (primaryAdsAdapter?.itemCount
                                ?: contentAdapter?.itemCount ?: 0))
                                .let { pos ->
                                    when {
                                        pos > 0 -> secondaryAdsAdapter?.adPlacer?.isAdPosition(pos)
                                                ?: false

                                        else -> primaryAdsAdapter?.adPlacer?.isAdPosition(position)
                                                ?: false
                                    }
                                }
                    })
                }

        // Loads suggested articles once the user has scrolled a full screen height.
        binding!!.recyclerView
                .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    // Adds up the signed dy values, so scrolling back up lowers the total.
                    var totalDy = 0
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        totalDy += dy
                        // The listener removes itself before reloading, so the ten suggested
                        // articles under header id 4 are requested only once.
                        if (totalDy >= resources.displayMetrics.heightPixels) {
                            recyclerView.removeOnScrollListener(this)
                            helper?.reload(
                                    amount = 10,
                                    header = getString(R.string.spoco_suggested_for_you),
                                    headerId = 4,
                            )
                        }
                    }
                })

        // The local copy lets the observer lambda use the binding without re-reading the mutable
        // field.
        val binding = binding
        val c = articleViewModel.mobileWebArticleResponse
        c.observe(this) { result ->
            binding?.run {
                // The spinner is hidden for every result, successful or not.
                progressBar?.hide()
            }
            // On failure, the error is reported with the article's slug or id, a toast is shown
            // and the screen closes.
            result.exceptionOrNull()?.let { reason ->
                b_2.O(
                        this,
                        "exception",
                        RuntimeException("spoco error: article id = [${articleSlug
                                ?: articleId}]", reason)
                )
                com.facebook.appevents.ml.e_2.J(this, R.string.toast_an_error_occurred)
                finish()
            }
            // Stays false unless rows are actually produced, which includes the case where the
            // entity list is null.
            var success = false
            result.getOrNull()?.run {
                // The toolbar title comes from the article content.
                supportActionBar?.title = content.title
                // Each element type maps to one row kind; unknown types become null and are
                // dropped by filterNotNull.
                content.entities?.map { element ->
                    when (element.type) {
                        "h1" -> HtmlElementsAdapter.Heading1(element.content)
                        "h2" -> HtmlElementsAdapter.Heading2(element.content)
                        "h3" -> HtmlElementsAdapter.Heading3(element.content)
                        "h4" -> HtmlElementsAdapter.Heading4(element.content)
                        "h5" -> HtmlElementsAdapter.Heading5(element.content)
                        "h6" -> HtmlElementsAdapter.Heading6(element.content)
                        "ul" -> HtmlElementsAdapter.UnorderedList(element.listContent)
                        "p" -> HtmlElementsAdapter.Paragraph(element.content)
                        "img" -> HtmlElementsAdapter.Image(element.content)
                        else -> null
                    }
                }?.filterNotNull()?.let { elements ->
                    with(this.content) {
                        // Pairs the featured image with its attribution so both can be
                        // destructured together.
                        featuredImage to featuredImageAttribution
                    }.let { (featuredImage, featuredImageAttribution) ->
                        buildList {
                            addAll(elements)
                            // The featured image goes first and its attribution second as the
                            // smallest heading. For example, five elements plus an image and an
                            // attribution give seven rows, and nine after the two trailing
                            // placeholders.
                            if (featuredImage != null) {
                                add(0, HtmlElementsAdapter.Image(featuredImage))
                                if (featuredImageAttribution != null) {
                                    add(1, HtmlElementsAdapter.Heading6(featuredImageAttribution))
                                }
                            }
                            add(HtmlElementsAdapter.Placeholder())
                            add(HtmlElementsAdapter.Placeholder())
                        }
                    }
                            .let { it.toList() }
                }?.let { elements ->
                    contentAdapter?.run {
                        // The item list is replaced whole and the adapter fully refreshed, with no
                        // diffing.
                        items = elements
                        notifyDataSetChanged()
                    }
                    success = true
                    b_2.P(
                            this@MobileWebArticleActivity,
                            "mw_article_loaded",
                            mapOf(
                                    "id" to (articleSlug ?: articleId.toString()),
                                    "start_from" to (startFrom ?: ""),
                            )
                    )
                }
            }
            // This covers a result that is neither an error nor usable content; the exception case
            // is skipped here so its toast is not shown twice.
            if (!success && result.exceptionOrNull() == null) {
                com.facebook.appevents.ml.e_2.J(this, R.string.toast_an_error_occurred)
                finish()
            }
            // The first result detaches every observer this activity registered, so later
            // emissions are ignored.
            c.removeObservers(this)
        }

        // A positive id is preferred; otherwise the slug is used, and the earlier check ensures it
        // is non-empty when the id is zero.
        if (articleId > 0) {
            // The request is posted only when the value changed, so a recreated activity whose
            // view model already holds this id does not trigger a second fetch.
            if (articleViewModel.articleId.value != articleId) {
                articleViewModel.articleId.postValue(articleId)
            }
        } else {
            val slug = articleSlug!!
            if (articleViewModel.url.value != slug) {
                articleViewModel.url.postValue(slug)
            }
        }
    }

    /**
     * The ad wrappers are released before the activity's own teardown.
     */
    override fun onDestroy() {
        primaryAdsAdapter?.destroy()
        secondaryAdsAdapter?.destroy()
        super.onDestroy()
    }

    /**
     * The toolbar's up arrow behaves like the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
            if (item.itemId == android.R.id.home) {
                onBackPressed()
                true
            } else {
                super.onOptionsItemSelected(item)
            }

    /**
     * Uses the same keys that onCreate reads, so all four values survive recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(ARG_ID, articleId)
        outState.putString(ARG_SLUG, articleSlug)
        outState.putString(ARG_START_FROM, startFrom)
        outState.putParcelable(ARG_ADS_CONFIG, adsConfig)
    }

    /**
     * The base context is wrapped with ViewPump before the activity uses it.
     */
    override fun attachBaseContext(newBase: Context) =
            super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))

    /**
     * Chooses the compact banner layout or the medium layout for native ads, depending on the
     * config flag.
     */
    fun nativeAdViewBinder(banner: Boolean): MaxNativeAdViewBinder =
            if (banner) {
                MaxNativeAdViewBindings.Banner()
                        .build()
            } else {
                MaxNativeAdViewBindings.Medium()
                        .build()
            }

    /**
     * Builds the launch intent for this activity from a numeric id, an origin and an optional ad
     * config.
     */
    class ArticleIntentBuilder(
            private val context: Context,
            private val startFrom: String,
            articleId: Int,
    ) {

        private val articleId: Int? = articleId
        /**
         * This builder never sets a slug, so its intents always identify the article by id.
         */
        private val articleSlug: String? = null
        var adConfig: AdsConfig? = null

        fun buildIntent(): Intent = Intent(context, MobileWebArticleActivity::class.java)
                .putExtra(ARG_START_FROM, startFrom)
                .putExtra(ARG_ID, articleId)
                .putExtra(ARG_SLUG, articleSlug)
                .putExtra(ARG_ADS_CONFIG, adConfig)

        /**
         * When asked, the articles list is started under the article, so back navigation from the
         * article leads to the list.
         */
        fun startArticle(withArticlesList: Boolean) = context.startActivities(
                if (withArticlesList)
                    arrayOf(
                            MobileWebArticlesActivity.createIntent(context, null),
                            buildIntent()
                    )
                else
                    arrayOf(buildIntent())
        )
    }

    /**
     * Carried through intents and saved state; a null featured or secondary config means no ads in
     * that section.
     */
    @Parcelize
    class AdsConfig(
            val screenName: String?,
            val screenClass: String?,
            val screenTitle: String?,
            val screenOrigin: String?,
            val screenSource: String?,
            val featuredAdConfig: NativeAdConfig?,
            val secondaryAdConfig: NativeAdConfig?,
    ) : Parcelable {
        @Parcelize
        class NativeAdConfig(
                val adUnit: String,
                val banner: Boolean,
        ) : Parcelable
    }

    /**
     * These keys are shared by the intent extras and the saved-state bundle.
     */
    companion object {

        private const val ARG_ID = "article_id"
        private const val ARG_SLUG = "article_slug"
        private const val ARG_START_FROM = "start_from"
        const val ARG_ADS_CONFIG = "ads_config"
    }
}
