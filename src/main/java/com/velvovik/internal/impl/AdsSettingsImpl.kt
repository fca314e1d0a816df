package com.velvovik.internal.impl

/**
 * SDK-wide ad settings, in seconds: [bannerRefresh], interval between interstitials
 * [interstitialInterval], ad-free [trialAdFree]. [loadingMode] is the load mode, -1 while unset.
 */
class AdsSettingsImpl {
    var bannerRefresh = 30
    var interstitialInterval = 0
    var trialAdFree = 0
    var loadingMode = -1
}
