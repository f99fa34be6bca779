/*
 * Shows a mixed RecyclerView list of article cards, section titles, buttons and blank spacers, all
 * held in the public items list. getItemViewType reads each item's viewType, onCreateViewHolder
 * turns that number into a layout and holder, and onBindViewHolder casts the holder and item to
 * matching types before filling them. Article taps go to ArticleClickListener. For articles whose
 * target is "app" it reports the click on an IO coroutine and opens MobileWebArticleActivity with
 * native ad settings. Other articles open in a custom tab, with a chooser as fallback. The adapter
 * never notifies itself, so callers must call the RecyclerView notify methods after editing items.
 */
package com.belmerix.spoco.adapter

import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.weather.radar.R
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.belmerix.spoco.list.MobileWebArticleActivity
import com.belmerix.spoco.model.NewsResponse
import com.belmerix.spoco.model.CallClickUrlCoroutine
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class MobileWebArticlesAdapter(val context: Context, screenName: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)
    /**
     * Callers fill and edit this list directly. Each entry's viewType must be one of the TYPE_
     * constants, or onCreateViewHolder throws.
     */
    val items = ArrayList<AdapterItem>()
    /**
     * One listener instance is shared by every article row, and it carries the screenName passed
     * to the adapter into click reporting and ad config.
     */
    private val onArticleClick = ArticleClickListener(context, screenName)

    override fun getItemViewType(position: Int) = items[position].viewType

    /**
     * The casts assume each item's class matches the holder its viewType produced; a mismatch
     * throws ClassCastException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        val holder = holder as BaseViewHolder<*>
        val item = items[pos]
        if (holder is ArticleViewHolder) {
            holder.bind(item as ArticleAdapterItem)
            holder.itemView.setOnClickListener {
                // The index is read when the tap happens, not when the row is bound, so it
                // reflects the row's position at click time even after items move.
                onArticleClick(it, item.article, holder.absoluteAdapterPosition)
            }
        } else if (holder is TitleViewHolder) {
            item as TitleAdapterItem
            holder.titleView.text = item.title
            // A null titleColor leaves whatever color the TextView already has.
            item.titleColor?.let {
                holder.titleView.setTextColor(it)
            }
        } else if (holder is ButtonViewHolder) {
            item as ButtonAdapterItem
            holder.button.text = item.buttonText
            holder.button.setOnClickListener { item.onClick?.invoke(it) }
        } else if (holder is BlankViewHolder) {
            // Blank rows get their height from the item on every bind, because the FrameLayout is
            // created without layout params.
            holder.itemView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (item as BlankItem).height
            )
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Small, medium and large articles share ArticleCardViewHolder; bind tells them apart
        // again by viewType. For example, 1002 inflates the large layout.
        return when (viewType) {
            TYPE_ARTICLE_SMALL -> ArticleCardViewHolder(
                layoutInflater.inflate(
                    R.layout.spoco_article_item_small,
                    viewGroup,
                    false
                )
            )
            TYPE_ARTICLE_MEDIUM -> ArticleCardViewHolder(
                layoutInflater.inflate(
                    R.layout.spoco_article_item_medium,
                    viewGroup,
                    false
                )
            )
            TYPE_ARTICLE_LARGE -> ArticleCardViewHolder(
                layoutInflater.inflate(
                    R.layout.spoco_article_item_large,
                    viewGroup,
                    false
                )
            )
            TYPE_TITLE -> TitleViewHolder(
                layoutInflater.inflate(
                    R.layout.spoco_title_item,
                    viewGroup,
                    false
                )
            )
            // The spacer is a bare FrameLayout rather than an inflated layout.
            TYPE_BLANK -> BlankViewHolder(FrameLayout(context))
            TYPE_BUTTON -> ButtonViewHolder(
                layoutInflater.inflate(
                    R.layout.spoco_button_item,
                    viewGroup,
                    false
                )
            )
            else -> throw RuntimeException("unrecognized view type, $viewType")
        }
    }

    override fun getItemCount() = items.size

    /**
     * T ties each holder to the item class it renders, so bind receives an already typed item.
     */
    abstract class BaseViewHolder<T : AdapterItem>(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(its: T)
    }

    /**
     * Every view lookup may return null because the three article layouts need not contain all of
     * these ids, and bind uses ?. for each one.
     */
    abstract class ArticleViewHolder(view: View) :
        BaseViewHolder<ArticleAdapterItem>(view) {
        val title: TextView? = view.findViewById(R.id.title)
        val image: ImageView? = view.findViewById(R.id.image)
        val sourceImage: ImageView? = view.findViewById(R.id.source_image)
        val date: TextView? = view.findViewById(R.id.date)
        val summary: TextView? = view.findViewById(R.id.summary)

        /**
         * The string is parsed as year-month-day at local midnight, then shown relative to now at
         * day resolution, so anything from the current day reads as today. An unparseable value
         * such as "n/a" is returned unchanged.
         */
        fun formatRelativeTime(dateString: String): CharSequence {
            // falls back to the raw date text when it cannot be parsed
            val dateText = dateString.ifEmpty { "" }
            var relativeTimeSpan: CharSequence = dateText
            try {
                val df = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                relativeTimeSpan = DateUtils.getRelativeTimeSpanString(
                    df.parse(dateText)!!.time,
                    System.currentTimeMillis(),
                    DateUtils.DAY_IN_MILLIS
                )
            } catch (exp: Exception) {
                // Parse failures and a null parse result both end here, and only a debug line is
                // logged.
                Timber.d("Could not parse time for Article%s", exp.message)
            }
            return relativeTimeSpan
        }
    }

    class ArticleCardViewHolder(view: View) : ArticleViewHolder(view) {
        /**
         * Large cards load the full image, while medium and small cards load the scaled one. Only
         * medium and large cards set summary and date, with the description rendered from HTML.
         */
        override fun bind(its: ArticleAdapterItem) {
            var imageToLoad: String?
            title?.text = its.article.headline
            when {
                its.viewType == TYPE_ARTICLE_LARGE -> {
                    imageToLoad = its.article.image
                    summary?.text = HtmlCompat.fromHtml(its.article.description, 0)
                    date?.text = formatRelativeTime(its.article.pubDate)
                }
                its.viewType == TYPE_ARTICLE_MEDIUM -> {
                    imageToLoad = its.article.imageScaled
                    summary?.text = HtmlCompat.fromHtml(its.article.description, 0)
                    date?.text = formatRelativeTime(its.article.pubDate)
                }
                else -> {
                    // small card
                    imageToLoad = its.article.imageScaled
                    its.article.icon.let {
                        // The source icon is shown only when it differs from the main image.
                        // Otherwise the load is cleared, so a recycled row does not keep a
                        // previous article's icon.
                        if (imageToLoad != it) {
                            sourceImage?.let { source ->
                                Glide.with(source)
                                    .load(it)
                                    .into(source)
                            }
                        } else {
                            sourceImage?.let { source -> Glide.with(source).clear(source) }
                        }
                    }
                }
            }
            // This runs for all three sizes with whichever URL the branch above picked.
            image?.let { Glide.with(it).load(imageToLoad).into(it) }
        }
    }

    class TitleViewHolder(view: View) : BaseViewHolder<TitleAdapterItem>(view) {
        val titleView: TextView = view.findViewById<TextView>(R.id.title)!!
        override fun bind(its: TitleAdapterItem) {

        }
    }

    /**
     * Written as a function type, so onBindViewHolder calls it like a function with the view, the
     * article and the adapter position.
     */
    class ArticleClickListener(val context: Context, val screenName: String) :
        (View, NewsResponse.Article, Int) -> Unit {

        /**
         * Always false, and passed to startArticle.
         */
        private val openInTab = false

        override fun invoke(it: View, article: NewsResponse.Article, index: Int) {
            if (article.target == "app") {
                // The click report runs on a new, unscoped IO coroutine and does not hold up
                // opening the article, which starts right away on the calling thread.
                CoroutineScope(Dispatchers.IO).launch {
                    CallClickUrlCoroutine(
                        context,
                        article.link,
                        article.uid,
                        screenName,
                        index,
                        article.affiliate
                    )()
                }
                // The uid is converted to Int for the activity's intent builder. The featured slot
                // uses a banner native ad and the secondary slot a full native ad, each with its
                // own string resource.
                MobileWebArticleActivity.ArticleIntentBuilder(
                    context, screenName, article.uid.toInt()
                )
                    .apply {
                        adConfig = MobileWebArticleActivity.AdsConfig(
                            screenName = screenName,
                            screenClass = null,
                            screenTitle = null,
                            screenOrigin = null,
                            screenSource = null,
                            featuredAdConfig = MobileWebArticleActivity.AdsConfig.NativeAdConfig(
                                context.getString(R.string.native_banner_mobile_web_article),
                                banner = true
                            ),
                            secondaryAdConfig = MobileWebArticleActivity.AdsConfig.NativeAdConfig(
                                context.getString(R.string.native_mobile_web_article),
                                banner = false
                            )
                        )
                    }.startArticle(openInTab)
            } else {
                val uri = com.facebook.appevents.aam.b_2.v(
                    context,
                    article.link,
                    article.uid, screenName, index, article.affiliate
                )
                // If the custom tab cannot be launched, control falls to the catch block.
                try {
                    val customTabsIntent = com.facebook.appevents.aam.b_2.z(context)
                    customTabsIntent.launchUrl(context, uri)
                } catch (t: Exception) {
                    Timber.e("mwa onBindViewHolder: could not launch custom content tab")
                    // The fallback hands the same uri to any app that handles ACTION_VIEW, through
                    // a chooser titled with the open_with string.
                    val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(
                        Intent.createChooser(
                            intent, context.resources
                                .getString(R.string.open_with)
                        )
                    )
                }
            }
        }

    }

    class BlankViewHolder(view: View) : BaseViewHolder<BlankItem>(view) {
        override fun bind(its: BlankItem) {
        }
    }

    class ButtonViewHolder(view: View) : BaseViewHolder<ButtonAdapterItem>(view) {
        val button: MaterialButton = view.findViewById<MaterialButton>(R.id.button)!!
        override fun bind(its: ButtonAdapterItem) {

        }
    }


    /**
     * viewType is fixed when an item is built and drives both holder creation and binding.
     */
    abstract class AdapterItem(val viewType: Int)

    class ArticleAdapterItem(val article: NewsResponse.Article, screenName: String, viewType: Int) :
        AdapterItem(viewType)

    class TitleAdapterItem(val title: String, val titleColor: Int?) : AdapterItem(TYPE_TITLE)

    class BlankItem : AdapterItem(TYPE_BLANK) {
        /**
         * Always 0, so a blank row collapses to zero height when bound.
         */
        val height: Int = 0
    }

    class ButtonAdapterItem private constructor() : AdapterItem(0) {
        var buttonText: String? = null
        var onClick: ((View) -> Unit)? = null
    }

    /**
     * These values are the only ones onCreateViewHolder accepts; they start at 1000 and must stay
     * distinct from each other.
     */
    companion object {
        const val TYPE_ARTICLE_SMALL = 1000
        const val TYPE_ARTICLE_MEDIUM = 1001
        const val TYPE_ARTICLE_LARGE = 1002
        const val TYPE_TITLE = 1003
        const val TYPE_BLANK = 1004
        const val TYPE_BUTTON = 1005
    }

}
