package com.velvovik.mediation

import com.solvovia.AdFormat
import com.solvovia.BannerSize
import com.velvovik.internal.mediation.NetworkInfo

/**
 * One ad network: its app id, per-format floors (banner, interstitial, rewarded), start-up and the
 * agents it builds for the mediation engine. Subclasses need a public no-arg constructor.
 */
abstract class MediationAdapter {
    var appID: String = ""
    var adTypeECPM = FloatArray(3)

    open fun isEarlyInit(): Boolean = false

    open fun initialize() {}

    open fun prepareSettings(info: NetworkInfo) {}

    /**
     * Builds the network agent for one format, or null when the network does not serve it.
     */
    abstract fun initAgent(format: AdFormat, info: NetworkInfo, size: BannerSize?): MediationAgent?
}
