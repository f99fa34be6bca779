/*
 * Declares the Retrofit endpoint that fetches offers, sending the wanted count as the results
 * query parameter.
 */
package com.belmerix.apps.cpa.api

import com.belmerix.apps.cpa.model.CpaOffersResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface CpaOffersApi {

    @GET("api/cpadrawer?usePixel=1")
    suspend fun fetchCpaOffers(
        @Query("results") results: Int
    ): Response<CpaOffersResponse>
}
