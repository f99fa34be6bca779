/*
 * Handles one LiveData emission that holds a Result of news articles. A failure only clears the
 * scroll listener's loading flag. A non-null list is mapped to article items, decorated with a
 * title, a promo, spacers and a small native ad, then posted to the RecyclerView to be appended.
 * In every case it then removes all observers that the owner registered on the LiveData, so it
 * reacts to a single value.
 */
package com.belmerix.weather.lib.activity

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.spoco.model.NewsResponse
import com.belmerix.weather.lib.activity.bindings.SpacerItem
import com.belmerix.weather.lib.activity.bindings.TitleItem
import com.belmerix.weather.lib.activity.bindings.linear.NativeAdItem
import com.belmerix.weather.lib.activity.bindings.linear.NewsArticleItem
import com.belmerix.weather.lib.activity.bindings.linear.PromoItem
import com.belmerix.weather.lib.databinding.RecyclerToolbarBinding2

class WeatherDataObserver<T>(
    private val liveData: LiveData<*>,
    private val owner: LifecycleOwner,
    private val activity: CustomContentActivity,
    private val binding: RecyclerToolbarBinding2
) : Observer<T> {

    override fun onChanged(t: T) {
        val result = t as Result<*>
        // A failure does not return early; getOrNull gives null, so nothing is posted.
        if(result.exceptionOrNull()!=null) {
            activity.scrollListener?.loading = false
        }

        val articles = result.getOrNull() as List<NewsResponse.Article>?

        if(articles!=null) {
            val activity = activity
            val items = articles.mapIndexed<NewsResponse.Article, ViewTypeItem> { index, article ->
                if (index == 0) {
                    NewsArticleItem.FirstNewsArticleItem(article)
                } else{
                    NewsArticleItem.StandardNewsArticleItem(article)
                }
            }.toMutableList()
            if (items.isNotEmpty()) {
                // Example with articles A, B and C: [First A, B, C] becomes [First A, Promo, B,
                // C], then the title goes first, and spacer, ad and spacer are appended at the
                // end.
                items.add(1, PromoItem())

                val title = activity.getString(R.string.activity_weather_news)
                items.add(0, TitleItem.LargeTitleItem(title))

                items.add(SpacerItem(16))

                val customContentAd = activity.nativeBannerCustomContentTitle
                items.add(NativeAdItem.SmallNativeAdItem(activity, customContentAd))

                items.add(SpacerItem(16))
            }

            // Posting defers the adapter change to the view's message queue, off this callback.
            binding.recyclerView.post(UpdateItemsRunnable(activity, items))
        }

        // This removes every observer tied to owner, not just this one.
        liveData.removeObservers(owner)
    }
}
