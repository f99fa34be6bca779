package com.belmerix.weather.lib.activity.bindings.linear

import androidx.databinding.BaseObservable
import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.spoco.model.NewsResponse
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Item that displays an article.
 *
 */
abstract class NewsArticleItem(val article: NewsResponse.Article)
    : BaseObservable(), ViewTypeItem, ItemClickListener {

    /**
     * Computed once when the item is built. If the parsed date is null, the label is an empty
     * string.
     */
    val dateLabel: String = run {
        // Only a leading year-month-day is needed, and text after it is ignored. The US locale
        // keeps the parse independent of device settings.
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(article.pubDate)

        if (date != null) {
            // The output follows the device locale. An English locale shows a short month and a
            // two-digit day, such as "Mar 05".
            SimpleDateFormat("MMM dd", Locale.getDefault()).format(date)
        } else {
            ""
        }
    }

    class StandardNewsArticleItem(article: NewsResponse.Article) : NewsArticleItem(article) {

        private val layoutId = R.layout.item_linear_news_article

        /**
         * Two items can be considered as having the same content if their layouts match
         */
        override fun <T : ViewTypeItem> onItemClick(newItem: T) = layoutId == newItem.getLayoutRes()

        /**
         * Returns the id of the layout which this binding model represents
         */
        override fun getLayoutRes() = layoutId

        /**
         * Identity needs the same subclass and an equal article, so Standard and First items for
         * one article are different items.
         */
        override fun <T : ViewTypeItem> onItemLongClick(newItem: T): Boolean {
            return newItem is StandardNewsArticleItem &&
                    article == newItem.article
        }
    }

    class FirstNewsArticleItem(article: NewsResponse.Article) : NewsArticleItem(article) {

        private val layoutId = R.layout.item_linear_news_article_first

        /**
         * Two items can be considered as having the same content if their layouts match
         */
        override fun <T : ViewTypeItem> onItemClick(newItem: T) = layoutId == newItem.getLayoutRes()

        /**
         * Returns the id of the layout which this binding model represents
         */
        override fun getLayoutRes() = layoutId

        override fun <T : ViewTypeItem> onItemLongClick(newItem: T): Boolean {
            return newItem is FirstNewsArticleItem &&
                    article == newItem.article
        }
    }
}
