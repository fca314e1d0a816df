package com.velvovik.mediation

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.solvovia.AdImpressionInfo
import com.velvovik.adapters.bigo.AdapterUtils
import com.velvovik.internal.consent.CallbackTask

/**
 * A network agent for one placement. Requests run on the main thread; load results reach the
 * listener and show events the callback of the current show.
 */
open class MediationAgent(val placementId: String) : AdAgent() {

    var creativeIdentifier: String? = null

    /**
     * Runs onRequestMainThread on the main looper. A throw there is reported as a failed load.
     */
    fun requestMainThread() {
        Handler(Looper.getMainLooper()).post {
            try {
                onRequestMainThread()
            } catch (e: Throwable) {
                onAdFailedToLoad(e.toString(), 0)
            }
        }
    }

    open fun onRequestMainThread() {}

    fun onAdLoaded() {
        isLoaded = true
        listener?.onAdLoaded(this)
    }

    fun onAdFailedToLoad(message: String?, code: Int) {
        isLoaded = false
        warning("Load failed ($code): $message")
        listener?.onAdFailed(this)
    }

    fun onAdFailedToLoad(code: Int) {
        onAdFailedToLoad(null, code)
    }

    // Show events use the codes of CallbackTask: 2 closed, 4 failed and closed, 5 shown, 7 shown
    // with revenue.
    fun onAdFailedToShow(error: Throwable) {
        CallbackTask(showCallback).setAndPost(4, error.message ?: error.toString())
    }

    fun onAdCompleted() {
        CallbackTask(showCallback).setAndPost(5, AdImpressionInfo())
    }

    fun onAdClosed() {
        isLoaded = false
        CallbackTask(showCallback).setAndPost(2, null)
    }

    fun onAdRevenuePaid(revenue: Double, precision: Int) {
        val info = AdImpressionInfo()
        info.revenue = revenue
        info.precision = precision
        CallbackTask(showCallback).setAndPost(7, info)
    }

    fun onAdRevenuePaid() {
        CallbackTask(showCallback).setAndPost(5, AdImpressionInfo())
    }

    fun warning(message: String) {
        AdapterUtils.log(Log.WARN, placementId, message)
    }
}
