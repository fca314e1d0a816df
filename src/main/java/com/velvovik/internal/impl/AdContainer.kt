package com.velvovik.internal.impl

import android.content.Context
import com.solvovia.AdFormat
import com.solvovia.AdManager
import com.solvovia.AdViewBase
import com.solvovia.BannerSize
import com.solvovia.LoadError
import com.velvovik.internal.content.AdContent
import com.velvovik.internal.mediation.BannerMediationAgent
import com.velvovik.internal.mediation.MediationAgent
import com.velvovik.mediation.AdAgent

/**
 * A banner view of one manager and size. It shows the ad bound to it; error holds the last failure.
 */
class AdContainer(context: Context, val manager: AdManager?, val size: BannerSize) : AdViewBase(context) {

    @JvmField
    var loading = false

    @JvmField
    var adContent: AdContent? = null

    @JvmField
    var error: LoadError? = null

    /**
     * Asks the manager's banner agent of this size for the next ad. The agent is created, over the
     * manager's settings and banner floors, when the manager has none for this size yet.
     */
    fun loadNextAd() {
        val impl = manager as MediationManagerImpl
        val agent = impl.bannerAgents.getOrPut(size) {
            BannerMediationAgent(AdFormat.Banner, impl.remoteSettings, impl.remoteSettings.bannerFloors, size).also { it.manager = impl }
        }
        loading = true
        agent.tryLoad(this, adContent)
    }

    /**
     * Shows the agent's ad in place of the previous one. From now on the container owns the agent,
     * so the owner's next pass leaves it alone.
     */
    fun bindAgent(agent: AdAgent, owner: MediationAgent) {
        if (owner.waterfall.agent === agent) owner.waterfall.agent = null
        adContent?.release()
        removeAllViews()
        agent.getView()?.let { addView(it) }
        adContent = AdContent(agent)
        loading = false
        error = null
    }
}
