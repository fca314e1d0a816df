/*
 * Loads and shows a Unity Ads interstitial through the static UnityAds API on behalf of the
 * mediation agent. A request moves to the main thread, generates a random object id, stores it in
 * creativeIdentifier and passes it with the load. showAd reuses that same id in its show options,
 * so it relies on a load having run first. Unity's load, show-failure and completion callbacks are
 * turned into the agent's loaded, failed, completed and closed events.
 */
package com.velvovik.adapters.unity

import android.app.Activity
import com.velvovik.mediation.MediationAgent
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsLoadOptions
import com.unity3d.ads.UnityAdsShowOptions
import java.util.UUID

class UnityInterstitialAd(placementId: String) : MediationAgent(placementId), IUnityAdsLoadListener, IUnityAdsShowListener {

    override fun requestAd() {
        requestMainThread()
    }

    override fun onRequestMainThread() {
        creativeIdentifier = UUID.randomUUID().toString()
        val loadOptions = UnityAdsLoadOptions()
        loadOptions.setObjectId(creativeIdentifier)
        UnityAds.load(placementId, loadOptions, this)
    }

    override fun onUnityAdsAdLoaded(objectId: String?) {
        onAdLoaded()
    }

    /**
     * Unity load errors map to agent codes: an invalid argument gives 6, a timeout 2 and no fill
     * 3. An initialize failure, any other error and a null error all use code 0.
     */
    override fun onUnityAdsFailedToLoad(objectId: String?, error: UnityAds.UnityAdsLoadError?, message: String?) {
        when (error) {
            UnityAds.UnityAdsLoadError.INVALID_ARGUMENT -> onAdFailedToLoad(message, 6)
            UnityAds.UnityAdsLoadError.INITIALIZE_FAILED -> onAdFailedToLoad("Not initialized", 0)
            UnityAds.UnityAdsLoadError.TIMEOUT -> onAdFailedToLoad(2)
            UnityAds.UnityAdsLoadError.NO_FILL -> onAdFailedToLoad(3)
            else -> onAdFailedToLoad(message, 0)
        }
    }

    override fun showAd(activity: Activity) {
        when {
            // A finishing activity is reported as a show failure at once, without calling
            // UnityAds.show.
            activity.isFinishing -> onAdFailedToShow(Error("Target activity is finishing"))
            else -> {
                val showOptions = UnityAdsShowOptions()
                showOptions.setObjectId(creativeIdentifier)
                UnityAds.show(activity, placementId, showOptions, this)
            }
        }
    }

    /**
     * The callback does nothing unless objectId equals placementId and both error and message are
     * present. Among the remaining errors, a message containing "Show Invocation Timeout" is
     * dropped just like a timeout.
     */
    override fun onUnityAdsShowFailure(objectId: String?, error: UnityAds.UnityAdsShowError?, message: String?) {
        if (objectId != placementId || error == null || message == null) return

        when (error) {
            // Timeouts and internal errors are not reported as show failures
            UnityAds.UnityAdsShowError.TIMEOUT -> {
            }
            UnityAds.UnityAdsShowError.INTERNAL_ERROR -> {
            }
            UnityAds.UnityAdsShowError.NO_CONNECTION -> onAdFailedToShow(Error(message))
            else -> {
                if (message.indexOf("Show Invocation Timeout") < 0)
                    onAdFailedToShow(Exception(message))
            }
        }
    }

    /**
     * onAdClosed runs for every completion state, including a null one, and onAdCompleted runs
     * before it only for COMPLETED.
     */
    override fun onUnityAdsShowComplete(objectId: String?, state: UnityAds.UnityAdsShowCompletionState?) {
        when (state) {
            UnityAds.UnityAdsShowCompletionState.COMPLETED -> onAdCompleted()
            else -> {
            }
        }
        onAdClosed()
    }
}
