package com.solvovia

import android.app.Activity

/** One mediation manager, known by its [id]. */
interface AdManager {
    val id: String

    val eventCallbacks: com.velvovik.internal.ListenerHolder

    fun isTypeEnabled(type: AdFormat): Boolean

    fun postStart()

    fun showInterstitial(activity: Activity, callback: AdShowCallback?)

    fun isInterstitialReady(): Boolean
}
