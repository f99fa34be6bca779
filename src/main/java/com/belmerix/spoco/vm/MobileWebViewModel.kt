/*
 * Exposes one LiveData of content lookup results that is fed by two triggers. Setting articleId
 * fetches content by id, and setting url fetches content by name. Each lookup runs on the IO
 * dispatcher inside the view model's scope and is wrapped in a Result. The mediator then
 * republishes whichever trigger emitted last.
 */
package com.belmerix.spoco.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.belmerix.spoco.model.MobileWebContentResponse
import kotlinx.coroutines.Dispatchers

class MobileWebViewModel(application: Application) : AndroidViewModel(application)  {

    // Primary source for Content. Can be set or used a change trigger using the below observers
    val articleId = MutableLiveData<Int>()
    val url = MutableLiveData<String>()
    /**
     * Holds a Result so observers can tell a failed lookup from a successful one whose body may be
     * null. A MediatorLiveData only observes its sources while it has an active observer, so no
     * lookup runs until something observes it.
     */
    val mobileWebArticleResponse = MediatorLiveData<Result<MobileWebContentResponse?>>()

    init {
        // When articles ids changes then update mobile content
        mobileWebArticleResponse.addSource(articleId.switchMap {
            // switchMap drops the previous id's LiveData when a new id arrives, so a slower
            // earlier lookup no longer reaches the mediator.
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                // runCatching turns any exception from the lookup into a failure Result, so the
                // emit below always runs and the error reaches observers.
                val result = kotlin.runCatching {
                    com.facebook.appevents.suggestedevents.a.g.e(application).getContentById(
                        it,
                        com.facebook.appevents.internal.e_2.D(application))
                }
                emit(result)
            }
        }, {
            // Both sources write to the same value, so it reflects whichever of articleId or url
            // changed most recently.
            mobileWebArticleResponse.value = it
        })



        // When url  changes then update mobile content
        mobileWebArticleResponse.addSource(url.switchMap {
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                val result = kotlin.runCatching {
                    com.facebook.appevents.suggestedevents.a.g.e(application).getContentByName(
                        it,
                        com.facebook.appevents.internal.e_2.D(application))
                }
                emit(result)
            }
        }, {
            mobileWebArticleResponse.value = it
        })

    }
}
