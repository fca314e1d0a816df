package com.velvovik.mediation

/**
 * The result of one network in a mediation run: its status and CPM. Status 0 may still request.
 */
open class BaseMediationInfo(identifier: String, val networkInfo: AdNetworkInfo) {

    internal var statusCode = 0

    open val cpm: Double
        get() = 0.0

    internal open fun isRequestAllowed(): Boolean = statusCode == 0
}
