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

    /** Test-ad mode, read through [h]. */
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
    val b = AdapterRegistry(HashMap<String, MediationAdapter?>(), null)

    @JvmField
    val c = ConsentController()

    @JvmField
    val d = ServiceSettings()

    @JvmField
    val f = UserInfo()

    /** Service timeout in seconds. */
    @JvmField
    var t = 10

    /** The initialization deferred by [e], run once consent resolves. */
    @JvmField
    var pendingTask: Runnable? = null

    @JvmStatic
    fun h() = testMode

    /** Keeps [task] for later and returns true while a consent flow is showing. */
    @JvmStatic
    fun e(task: Runnable): Boolean {
        pendingTask = if (c.inProgress) task else null
        return pendingTask != null
    }

    /** True once every registered manager has finished its initialization. */
    @JvmStatic
    fun isInitialized() = managers.values.all { it.get()?.h ?: true }

    /** Consent state: GDPR status (0 unknown, 1 accepted, 2 denied), CCPA status (0 unknown, 1 opted out, 2 not). */
    class Privacy {
        var gdprStatus = 0
        var ccpaStatus = 0
        var gdprApplies: Boolean? = null
        var hasPurposeConsents = false

        /** Privacy policy from the remote settings. */
        var d: String? = null

        /** Whether consent must be asked for here. */
        fun d() = gdprApplies ?: (d == "gdpr")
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

    /** Service mode flags [a], reporting rate [d] and reporting endpoint [c]. */
    class ServiceSettings {
        var a = 4
        var d = 1f
        var c: Endpoint? = Endpoint()

        fun c() {
            if (debugMode) Log.println(Log.DEBUG, AdapterUtils.TAG, "Service mode $a, rate $d, endpoint ${c?.a}")
        }

        class Endpoint {
            var a: String? = null
        }
    }
}
