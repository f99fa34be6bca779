/*
 * Flattens a possibly null AppLovin MaxAd into a string-to-string map, using empty strings for
 * absent fields.
 */
package com.belmerix.ads.ext

import com.applovin.mediation.MaxAd

fun MaxAd?.toMap() = mapOf(
    "ad_type" to (this?.format?.label ?: ""),
    "network_name" to (this?.networkName ?: ""),
    "network_placement" to (this?.networkPlacement ?: ""),
    "waterfall_latency" to this?.waterfall?.latencyMillis.toString(),
    "waterfall_name" to (this?.waterfall?.name ?: ""),
    "waterfall_test_name" to (this?.waterfall?.testName ?: "")
)
