/*
 * Retrofit interface with two suspend GET calls that return a MobileWebContentResponse. One puts a
 * numeric id in the path and the other a name, and both send a debug query flag.
 */
package com.belmerix.spoco.api

import com.belmerix.spoco.model.MobileWebContentResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MobileWebContentApi {

    @GET("api/dan/{id}")
    suspend fun getContentById(
        @Path("id") id: Int,
        @Query("debug") debug: Boolean
    ): MobileWebContentResponse

    @GET("api/dan/{name}/article")
    suspend fun getContentByName(
        @Path("name") name: String,
        @Query("debug") debug: Boolean
    ): MobileWebContentResponse
}
