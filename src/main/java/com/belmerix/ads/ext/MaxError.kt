/*
 * Converts a possibly null MaxError into a string map; code and latency render as "null" when
 * absent.
 */
package com.belmerix.ads.ext

import com.applovin.mediation.MaxError

fun MaxError?.toMap() = mapOf(
    "error_code" to (this?.code.toString()),
    "error_msg" to (this?.message ?: ""),
    "waterfall_latency" to (this?.waterfall?.latencyMillis).toString(),
    "waterfall_name" to (this?.waterfall?.name ?: ""),
    "waterfall_test_name" to (this?.waterfall?.testName ?: "")
)
