package com.velvovik.mediation.bidding

import com.velvovik.internal.mediation.MediationHost
import com.velvovik.mediation.AdNetworkInfo
import com.velvovik.mediation.BaseMediationInfo

/**
 * A bid of one network for its host. Load state 1 is a loaded bid, 2 an expired one.
 */
class BiddingUnit(info: AdNetworkInfo, internal val manager: MediationHost) : BaseMediationInfo("", info) {
    var loadState = 0
}
