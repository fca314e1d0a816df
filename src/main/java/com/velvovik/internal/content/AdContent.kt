package com.velvovik.internal.content

import com.velvovik.mediation.AdAgent

/**
 * The ad a container shows. Releasing it disposes the ad.
 */
class AdContent(@JvmField val agent: AdAgent) {
    fun release() {
        agent.disposeAd()
    }
}
