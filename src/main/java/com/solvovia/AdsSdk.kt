package com.solvovia

import com.velvovik.internal.impl.AdsSettingsImpl

/** The manager created last and the SDK-wide ad settings. */
object AdsSdk {
    @JvmStatic
    var manager: AdManager? = null

    @JvmStatic
    val settings = AdsSettingsImpl()
}
