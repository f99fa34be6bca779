/*
 * Pages through sponsored weather news by posting start numbers into a LiveData that switchMap
 * turns into network requests. Each successful response records how far the results reached and
 * how many exist. nextPage uses those values to request the next start number, or stops once the
 * end is reached.
 */
package com.belmerix.weather.lib.activity.news

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.belmerix.spoco.model.NewsResponse

class WeatherNewsViewModel(private val context: Context): ViewModel() {
    private var lastNumber = 0
    /**
     * The value stays unbounded until the first response, so the first nextPage call always posts.
     */
    private var lastPage = Int.MAX_VALUE
    private val numbers = MutableLiveData<Int>()
    val articles: LiveData<Result<NewsResponse?>> = numbers.switchMap { num ->
        if (num >= 0)
            liveData<Result<NewsResponse?>> {
                kotlin.runCatching {
                    com.facebook.appevents.suggestedevents.a.g.d(context).getTargetedSponsored(
                        startFrom = num,
                        spoco = false,
                        sort = "NEW".lowercase(),
                        screenName = "weather_news"
                    )
                }.run {
                    onSuccess {
                        // A failure or a null response leaves both counters unchanged, so the next
                        // nextPage call retries the same start. For example, if endResult is 20
                        // and totalResults is 50, the next start is 21.
                        if (it != null) {
                            lastNumber = it.endResult
                            lastPage = it.totalResults
                        }
                    }
                    emit(this)
                }
            }
        else
            MutableLiveData<Result<NewsResponse?>>(Result.failure(IllegalArgumentException("invalid start number, $num")))
    }

    fun nextPage() {
        // When endResult reaches totalResults, for example 50 of 50, no further page is requested.
        if(lastNumber < lastPage) {
            numbers.postValue(lastNumber + 1)
        }
    }
}
