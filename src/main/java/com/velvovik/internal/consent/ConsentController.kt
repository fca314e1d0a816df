package com.velvovik.internal.consent

import com.solvovia.ConsentCallback
import com.solvovia.PendingConsentFlow

/**
 * State of the consent flow: the flow [mode] from the settings (0 = never shown), the last
 * [status], whether a flow is showing, and the [pendingFlow] that waits for the settings.
 */
class ConsentController {
    var mode = 1
    var status = 0
    var inProgress = false
    var pendingFlow: PendingConsentFlow? = null

    fun notifyResult(status: Int, callback: ConsentCallback?) {
        callback?.onConsentResult(status)
    }
}
