package com.velvovik.internal.impl

import android.content.Context
import com.solvovia.AdManager
import com.solvovia.AdViewBase
import com.solvovia.BannerSize
import com.solvovia.LoadError
import com.velvovik.internal.content.AdContent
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
     * Shows the agent's ad in place of the previous one. From now on the container owns the agent,
     * so the owner's next pass leaves it alone.
     */
    fun bindAgent(agent: AdAgent, owner: MediationAgent) {
        if (owner.f.agent === agent) owner.f.agent = null
        adContent?.release()
        removeAllViews()
        agent.getView()?.let { addView(it) }
        adContent = AdContent(agent)
        loading = false
        error = null
    }
}
