/*
 * Callbacks a news list uses to open either the full mobile-web article list or one chosen
 * article.
 */
package com.belmerix.weather.lib.activity.news

import android.view.View
import com.belmerix.launcher3.databinding.AdapterListener
import com.belmerix.spoco.model.NewsResponse

interface NewsArticleListener
    : AdapterListener {
    fun onStartMobileWebArticlesActivity(view: View?)

    fun openArticle(data: NewsResponse.Article)
}
