/*
 * Retrofit interface with one suspend GET call that returns a NewsResponse of targeted sponsored
 * items, paged by startFrom. Retrofit leaves a null sort out of the query.
 */
package com.belmerix.spoco.api

import com.belmerix.spoco.model.NewsResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface SponsoredApi {

    @GET("api/v1/sponsored/targeted")
    suspend fun getTargetedSponsored(
        @Query("startFrom") startFrom: Int,
        @Query("spoco") spoco: Boolean,
        @Query("sort") sort: String?,
        @Query("screenName") screenName: String
    ): NewsResponse
}
