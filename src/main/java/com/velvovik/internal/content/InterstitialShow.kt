package com.velvovik.internal.content

import com.solvovia.AdShowCallback
import com.velvovik.internal.mediation.MediationAgent

/** One interstitial show: the format's [agent], the app's [callback] and the [showMode]. */
class InterstitialShow(@JvmField val agent: MediationAgent, @JvmField val callback: AdShowCallback?) {
    var showMode = 0
}
