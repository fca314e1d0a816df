package com.velvovik.internal.impl

/**
 * SDK-wide ad settings, in seconds: banner refresh [b], interval between interstitials [c], ad-free
 * trial [d]. [f] is the load mode, -1 while unset.
 */
class AdsSettingsImpl {
    var b = 30
    var c = 0
    var d = 0
    var f = -1

    val loadingMode: Int
        get() = f
}
