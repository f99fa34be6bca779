package com.belmerix.ads.view

import com.applovin.mediation.MaxAdListener

/**
 * Callbacks of an [InterstitialAd]: the MAX interstitial callbacks, which the ad forwards to the
 * listener set on it and which InterstitialActivity relays to its caller.
 */
interface InterstitialAdListener : MaxAdListener
