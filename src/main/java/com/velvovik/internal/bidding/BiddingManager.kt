package com.velvovik.internal.bidding

import com.velvovik.internal.mediation.MediationAgent
import com.velvovik.internal.mediation.MediationHost
import com.velvovik.mediation.BaseMediationInfo
import com.velvovik.mediation.bidding.BiddingUnit

/**
 * The bids of one agent's format. Its loader reloads the format when bids expire.
 */
class BiddingManager(@JvmField val loader: MediationAgent) : MediationHost {

    @JvmField
    val units = ArrayList<BiddingUnit>()

    val logTag: String
        get() = loader.logTag + " Bidding"

    // A loaded bid, or null
    fun loadedUnit(): BiddingUnit? = units.firstOrNull { it.loadState == 1 }

    override fun getType() = loader.type

    override fun getContext() = loader.context

    override fun setResult(adInfo: BaseMediationInfo) {
        loader.setResult(adInfo)
    }

    override fun getSettings() = loader.size
}
