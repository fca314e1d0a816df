/*
 * Wraps a Unity Ads banner for the mediation banner agent. requestAd moves the work to the main
 * thread. There, a BannerView is built for the configured size, tagged with a new random object
 * id, and loaded with this object as its listener. The bannerView field holds the current view.
 * Each request replaces it, and dispose and a failed load both hand it to destroyMainThread and
 * then clear it, so getView returns null while no banner is held.
 */
package com.velvovik.adapters.unity

import android.view.View
import com.velvovik.mediation.MediationBannerAgent
import com.unity3d.ads.UnityAdsLoadOptions
import com.unity3d.services.banners.BannerErrorCode
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import java.util.UUID

class UnityBannerAd(placementId: String) : MediationBannerAgent(placementId), BannerView.IListener {

    override fun disposeAd() {
        super.disposeAd()
        destroyMainThread(bannerView)
        bannerView = null
    }

    @JvmField
    var bannerView: BannerView? = null
    override fun getView() = bannerView as View?

    override fun requestAd() {
        requestMainThread()
    }

    override fun onRequestMainThread() {
        // Size id 1 is a leaderboard, 2 a 300x250 rectangle, anything else the standard banner
        val adSize: UnityBannerSize = when (sizeId) {
            1 -> UnityBannerSize.leaderboard
            2 -> UnityBannerSize(300, 250)
            else -> UnityBannerSize.standard
        }
        val bannerView = BannerView(findActivity(), placementId, adSize)
        this.bannerView = bannerView
        bannerView.listener = this
        creativeIdentifier = UUID.randomUUID().toString()
        val loadOptions = UnityAdsLoadOptions()
        loadOptions.setObjectId(creativeIdentifier)
        bannerView.load(loadOptions)
    }

    override fun onDestroyMainThread(destroyingObject: Any) {
        super.onDestroyMainThread(destroyingObject)
        if (destroyingObject is BannerView) destroyingObject.destroy()
    }

    override fun onBannerLoaded(bannerAdView: BannerView?) {
        onAdLoaded()
    }

    /**
     * The failed view is released and the field cleared before the failure is reported, so getView
     * already gives null when the agent hears of it. NO_FILL maps to agent code 3. A null
     * errorInfo or any other code reports a message with code 0.
     */
    override fun onBannerFailedToLoad(bannerAdView: BannerView?, errorInfo: BannerErrorInfo?) {
        destroyMainThread(bannerView)
        bannerView = null
        when {
            errorInfo == null -> onAdFailedToLoad("Unknown error", 0)
            errorInfo.errorCode == BannerErrorCode.NO_FILL -> onAdFailedToLoad(3)
            else -> onAdFailedToLoad(errorInfo.errorMessage, 0)
        }
    }

    override fun onBannerLeftApplication(bannerAdView: BannerView?) {}
}
