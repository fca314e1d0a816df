package com.velvovik.mediation

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.velvovik.internal.mediation.MediationHost

/**
 * A network banner. Its size and activity come from the host that requests it.
 */
open class MediationBannerAgent(placementId: String) : MediationAgent(placementId) {

    // 1 leaderboard (728x90 and up), 2 rectangle (height 250 and up), 0 standard
    val sizeId: Int
        get() {
            val size = (listener as MediationHost).settings
            return when {
                size.height >= 250 -> 2
                size.width >= 728 && size.height >= 90 -> 1
                else -> 0
            }
        }

    fun findActivity(): Activity = (listener as MediationHost).context as Activity

    fun destroyMainThread(destroyingObject: Any?) {
        if (destroyingObject != null) {
            Handler(Looper.getMainLooper()).post { onDestroyMainThread(destroyingObject) }
        }
    }

    // A view leaves its container before it is destroyed.
    open fun onDestroyMainThread(destroyingObject: Any) {
        if (destroyingObject is View) {
            (destroyingObject.parent as ViewGroup?)?.removeView(destroyingObject)
        }
    }
}
