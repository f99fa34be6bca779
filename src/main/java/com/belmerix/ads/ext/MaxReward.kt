/*
 * Maps a nullable MaxReward to strings; absent amount gives "null".
 */
package com.belmerix.ads.ext

import com.applovin.mediation.MaxReward

fun MaxReward?.toMap() = mapOf(
    "count" to (this?.amount).toString(),
    "element" to (this?.label ?: "")
)
