package com.velvovik.internal.services

import android.util.Log
import com.velvovik.adapters.bigo.AdapterUtils
import com.velvovik.internal.consent.AdapterRegistry
import com.velvovik.internal.consent.ConsentController
import com.velvovik.internal.impl.MediationManagerImpl
import com.velvovik.mediation.MediationAdapter
import java.lang.ref.WeakReference

/** SDK-wide state shared by every manager. */
object ServiceLocator {
    @JvmField
    var debugMode = false

    /** Test-ad mode, read through [isTestMode]. */
    @JvmField
    var testMode = false

    @JvmField
    val contextService = ContextService()

    /** Managers by id, held weakly. */
    @JvmField
    val managers = HashMap<String, WeakReference<MediationManagerImpl>>()

    @JvmField
    val privacy = Privacy()

    /** Network adapters by network name. */
    @JvmField
    val adapters = AdapterRegistry(HashMap<String, MediationAdapter?>(), null)

    @JvmField
    val consentFlow = ConsentController()

    @JvmField
    val serviceSettings = ServiceSettings()

    @JvmField
    val userInfo = UserInfo()

    /** Service timeout in seconds. */
    @JvmField
    var timeoutSec = 10

    /** The initialization deferred by [deferUntilConsent], run once consent resolves. */
    @JvmField
    var pendingTask: Runnable? = null

    @JvmStatic
    fun isTestMode() = testMode

    /** Keeps [task] for later and returns true while a consent flow is showing. */
    @JvmStatic
    fun deferUntilConsent(task: Runnable): Boolean {
        pendingTask = if (consentFlow.inProgress) task else null
        return pendingTask != null
    }

    /** True once every registered manager has finished its initialization. */
    @JvmStatic
    fun isInitialized() = managers.values.all { it.get()?.initialized ?: true }

    /** Consent state: GDPR status (0 unknown, 1 accepted, 2 denied), CCPA status (0 unknown, 1 opted out, 2 not). */
    class Privacy {
        var gdprStatus = 0
        var ccpaStatus = 0
        var gdprApplies: Boolean? = null
        var hasPurposeConsents = false

        /** Privacy policy from the remote settings. */
        var policy: String? = null

        /** Whether consent must be asked for here. */
        fun isConsentRequired() = gdprApplies ?: (policy == "gdpr")
    }

    /** What is known of the user: id [a], age [f], IPv4 [j], IPv6 [k], country ISO3 [l], keyword sets. */
    class UserInfo {
        var a: String? = null
        var f: Int? = null
        var j: String? = null
        var k: String? = null
        var l: String? = null
        var q: MutableSet<String>? = null
        var r: MutableSet<String>? = null
        var s: MutableSet<String>? = null
    }

    /** Service [mode] flags, reporting [rate] and reporting [endpoint]. */
    class ServiceSettings {
        var mode = 4
        var rate = 1f
        var endpoint: Endpoint? = Endpoint()

        fun logState() {
            if (debugMode) Log.println(Log.DEBUG, AdapterUtils.TAG, "Service mode $mode, rate $rate, endpoint ${endpoint?.url}")
        }

        class Endpoint {
            var url: String? = null
        }
    }
}
