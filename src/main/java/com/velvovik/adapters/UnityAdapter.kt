package com.velvovik.adapters

import com.solvovia.AdFormat
import com.solvovia.BannerSize
import com.unity3d.ads.UnityAds
import com.velvovik.adapters.unity.UnityBannerAd
import com.velvovik.adapters.unity.UnityInterstitialAd
import com.velvovik.internal.mediation.NetworkInfo
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.MediationAdapter
import com.velvovik.mediation.MediationAgent

/**
 * Unity Ads: the game id comes from the network settings, the SDK starts with the manager.
 */
class UnityAdapter : MediationAdapter() {

    override fun isEarlyInit() = true

    override fun initialize() {
        UnityAds.initialize(ServiceLocator.contextService.applicationContext(), appID)
    }

    override fun prepareSettings(info: NetworkInfo) {
        if (appID.isEmpty()) appID = info.parseSettings().optString("GameID")
    }

    override fun initAgent(format: AdFormat, info: NetworkInfo, size: BannerSize?): MediationAgent? {
        // For example, settings {"inter_PlacementID": "video"} give the interstitial placement "video".
        val placementId = info.parseSettings().optString(info.getPlacementId("PlacementID", format.flag, size, true, true))
        return when (format) {
            AdFormat.Interstitial -> UnityInterstitialAd(placementId)
            AdFormat.Banner -> UnityBannerAd(placementId)
            else -> null
        }
    }
}
