package com.belmerix.apps.cpa.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The cpadrawer reply: an id for this result set and the offers in display order. Every field has a
 * default, so keys missing from the JSON leave an empty result.
 */
@Keep
data class CpaOffersResponse(
    @SerializedName("resultId") val resultId: String? = null,
    @SerializedName("cpaOffers") val cpaOffers: List<CpaOffer> = emptyList()
)
