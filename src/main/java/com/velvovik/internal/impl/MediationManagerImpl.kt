package com.velvovik.internal.impl

import android.app.Activity
import android.content.Context
import android.util.Log
import com.velvovik.internal.consent.AdapterRegistry
import com.velvovik.internal.services.ServiceLocator
import com.solvovia.AdFormat
import com.solvovia.AdHandler
import com.solvovia.AdManager
import com.solvovia.AdsSdk
import com.solvovia.BannerSize
import com.solvovia.ConsentCallback
import com.solvovia.ManagerState
import com.solvovia.PendingConsentFlow
import com.solvovia.AdShowCallback
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.math.max
import org.json.JSONObject

/**
 * Manager for one id. Construction registers it as AdsSdk.manager and, through a weak reference,
 * in ServiceLocator.managers under that id, so that registry alone does not keep it alive.
 */
class MediationManagerImpl(config: g) : AdManager {

    var g: String? = null

    @Volatile
    var h = false

    @JvmField var adHandler: AdHandler? = null

    var b: Int = config.e

    var c = HashMap<BannerSize, com.velvovik.internal.mediation.BannerMediationAgent>()

    val j = com.velvovik.internal.e()

    val k = com.velvovik.internal.e()

    val l: String = config.c

    var i = com.velvovik.internal.MediationData(JSONObject())

    var d: com.velvovik.internal.mediation.MediationAgent

    var f: com.velvovik.internal.mediation.MediationAgent

    init {
        // Interstitial and rewarded start with no price floors. g() replaces both with copies
        // built from the remote settings.
        val emptyFloors = FloatArray(0)
        d = com.velvovik.internal.mediation.MediationAgent(AdFormat.Interstitial, i, emptyFloors, null)
        f = com.velvovik.internal.mediation.MediationAgent(AdFormat.Rewarded, i, emptyFloors, null)

        val initListener = config.b
        if (initListener != null) {
            j.a(initListener)
        }
        d.manager = this
        f.manager = this

        AdsSdk.manager = this
        ServiceLocator.managers[l] = WeakReference(this)
        com.velvovik.sdk.base.a.e(com.velvovik.internal.impl.h(this, 1, config, 4))
    }

    override fun isTypeEnabled(type: AdFormat): Boolean {
        val flag = type.flag
        // Every bit of the flag must be set in b. For example, b = 6 and flag = 2 gives true.
        return (b and flag) == flag
    }

    override val eventCallbacks: com.velvovik.internal.e
        get() = k

    override fun postStart() {
        com.velvovik.sdk.base.a.a.b(0, com.velvovik.internal.impl.h(this, 2, null, 6))
    }

    override fun showInterstitial(activity: Activity, callback: AdShowCallback?) {
        h(0, activity, callback)
    }

    override val id: String
        get() = l

    override fun isInterstitialReady(): Boolean {
        if ((b and 2) == 2) {
            val interval = com.velvovik.adapters.bigo.AdapterUtils.i()
            // The interval is in milliseconds (h() divides it by 1000 for seconds). Ready only
            // when no wait remains.
            if (interval < 1) {
                val interstitial = this.d
                if ((interstitial.m != 3 || AdsSdk.settings.loadingMode != 5) &&
                    (adHandler != null || interstitial.f.g() != null || interstitial.d.f() != null)
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Finishes initialization once settings are applied. If ServiceLocator.e accepts the task, nothing more
     * runs here.
     */
    fun g() {
        if (ServiceLocator.e(com.velvovik.internal.impl.h(this, 19, null, 6))) return
        if (ServiceLocator.h()) {
            // Logs the enabled types as bits, e.g. b = 7 becomes "111".
            val typesBinary = b.toString(2)
            val message = "complete in TEST AD MODE for enabled placements: " + typesBinary +
                    "\n!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\nMake sure you replace these test ad mode to FALSE before publishing your app.\n!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"
            Log.println(Log.ERROR, "CAS.AI", "Initialization [3.9.0] " + message)
        } else {
            val typesBinary = b.toString(2)
            val message = "complete with id: " + l + " for enabled placements: " + typesBinary + " in " + this.i.t
            Log.println(Log.DEBUG, "CAS.AI", "Initialization [3.9.0] " + message)
        }
        val settings = this.i
        settings.B = true

        val agentsRegistry = ServiceLocator.b
        // index follows the position in settings.d. It advances even when no agent is found, so
        // the floor arrays stay aligned with the network list.
        var index = 0
        for (networkSettings in settings.d) {
            agentsRegistry.getOrCreateAdapter(networkSettings.network)?.let {
                // Raise the network eCPM per ad type to the remote price floor.
                var i = 0
                do {
                    // Slot 0 uses the banner floors (settings.a), slot 1 the interstitial floors
                    // (settings.b) and slot 2 the rewarded floors (settings.c), matching how c, d
                    // and f are rebuilt below.
                    val priceFloors = when (i) {
                        0 -> settings.a
                        1 -> settings.b
                        2 -> settings.c
                        else -> null
                    }
                    // A floor array shorter than the network list leaves that eCPM unchanged.
                    if (priceFloors != null && index < priceFloors.size) {
                        // Only ever raises the value: floor 1.5 with eCPM 0.8 gives 1.5.
                        it.adTypeECPM[i] = max(priceFloors[index], it.adTypeECPM[i])
                    }
                } while (++i < 3)
                AdapterRegistry.applySettings(networkSettings, settings, it)
            }
            index++
        }

        // Initialize networks that ask for early initialization.
        for ((_, network) in agentsRegistry.state as HashMap<*, *>) {
            val adapter = network as com.velvovik.mediation.MediationAdapter?
            if (adapter != null && adapter.isEarlyInit()) {
                adapter.initialize()
            }
        }

        h = true

        // Banner managers are rebuilt into a new map that then replaces c, rather than being
        // changed while iterating.
        val newCopy = HashMap<BannerSize, com.velvovik.internal.mediation.BannerMediationAgent>(c.size)
        var useBigo = 0
        for (item in c) {
            useBigo = useBigo or com.velvovik.adapters.bigo.AdapterUtils.l(item.key)
            newCopy[item.key] = item.value.cloneWithQueue(settings, settings.a)
        }
        c = newCopy

        if (useBigo != 0) {
            com.velvovik.adapters.bigo.AdapterUtils.S(
                com.velvovik.adapters.bigo.AdapterUtils.n((ServiceLocator.contextService as com.velvovik.internal.services.ContextService).applicationContext()),
                useBigo
            )
        }

        d = d.copyWithFloors(
            settings,
            settings.b
        )
        f = f.copyWithFloors(
            settings,
            settings.c
        )

        // Per-network e is cleared only after every manager has been rebuilt from these settings.
        for (network in settings.d) {
            network.parsedSettings = null
        }

        if (j.b != null) {
            com.velvovik.sdk.base.a.a(0L, com.velvovik.internal.impl.h(this, 15, null, 6))
        }
    }

    fun h(showMode: Int, activity: Activity, callback: AdShowCallback?) {
        if ((b and 2) == 2) {
            val interval = com.velvovik.adapters.bigo.AdapterUtils.i()
            if (interval > 0) {
                if (ServiceLocator.debugMode) {
                    Log.d("CAS.AI", "Interstitial ad will be available in ${interval / 1000} seconds")
                }
                // 2001 reports a remaining wait. 1002 below reports that the type bit is off.
                callback?.onShowFailed(com.velvovik.adapters.bigo.AdapterUtils.K(2001))
                return
            }
            val content = com.velvovik.internal.content.c(d, callback)
            content.i = showMode
            com.velvovik.sdk.base.a.e(com.velvovik.internal.impl.h(4, 0, this, content, activity))
            return
        }
        callback?.onShowFailed(com.velvovik.adapters.bigo.AdapterUtils.K(1002))
    }

    fun i(data: com.velvovik.internal.MediationData?, key: String?) {
        var flowStatus = 4
        // A repeated non-null key is ignored. A null key always proceeds.
        if (key != null && key == g) return
        g = key

        if (data != null) {
            if (ServiceLocator.debugMode) {
                Log.println(Log.DEBUG, "CAS.AI", "Initialization: apply new remote configuration")
            }
            // In test mode new data is merged into the current settings. Otherwise it replaces
            // them.
            if (ServiceLocator.h()) {
                i.a(data)
            } else {
                i = data
            }
        } else if (key == "Connection failed") {
            if (j.b != null) {
                com.velvovik.sdk.base.a.a(0L, com.velvovik.internal.impl.h(this, 15, null, 6))
            }
            return
        }

        val settings = this.i

        // Service configuration
        val timeout = settings.r
        if (timeout > 0) {
            ServiceLocator.t = timeout
        }

        // User and device info
        val userInfo = ServiceLocator.f
        settings.s?.let {
            // A value containing ':' goes to k, any other to j.
            if (':' in it) userInfo.k = it else userInfo.j = it
        }
        val serverCountry = settings.u
        if (serverCountry != null) {
            userInfo.l = serverCountry
        } else {
            val country = settings.t
            if (country != null && country.isNotEmpty()) {
                userInfo.l = try {
                    // Converts a two-letter code to three letters, e.g. "US" to "USA". A code with
                    // no three-letter form throws, leaving l null.
                    Locale("en", country).isO3Country
                } catch (error: Throwable) {
                    com.velvovik.adapters.bigo.AdapterUtils.logError(error, "Convert Country ISO code 2 to 3: ", error)
                    null
                }
            }
        }
        settings.w?.let { userInfo.a = it }
        settings.x?.let { userInfo.f = it }
        // Remote sets are added to any existing ones, never replacing them.
        settings.y?.let { values ->
            if (userInfo.q == null) userInfo.q = HashSet()
            userInfo.q?.addAll(values)
        }
        settings.A?.let { values ->
            if (userInfo.r == null) userInfo.r = HashSet()
            userInfo.r?.addAll(values)
        }
        settings.z?.let { values ->
            if (userInfo.s == null) userInfo.s = HashSet()
            userInfo.s?.addAll(values)
        }

        // A lookup is started only when neither j nor k is known. A failure to submit it is
        // logged, not thrown.
        if (userInfo.j == null && userInfo.k == null) {
            runCatching {
                com.velvovik.sdk.base.a.c.execute(com.velvovik.adapters.bigo.e(userInfo, 8))
            }.onFailure {
                com.velvovik.adapters.bigo.AdapterUtils.logError(it, "Call public API to find global IP: ", it)
            }
        }

        // Ads Settings
        val adsSettings = AdsSdk.settings as AdsSettingsImpl
        (ServiceLocator.contextService as com.velvovik.internal.services.ContextService).context?.let { context ->
            runCatching {
                val prefs = context.getSharedPreferences("com.cleversolutions.ads.file", Context.MODE_PRIVATE)
                val editor = prefs.edit()
                // -1 means unset. 0 and above override the local value.
                if (settings.m > -1) {
                    adsSettings.b = settings.m
                    if (ServiceLocator.debugMode) {
                        val message = "Banner Ads refresh interval changed to " + settings.m + " sec"
                        Log.println(Log.DEBUG, "CAS.AI", "AdsSettings [Remote Settings] " + message)
                    }
                }
                if (settings.n > -1) {
                    adsSettings.c = settings.n
                    if (ServiceLocator.debugMode) {
                        val message = "Interstitial Ads interval changed to " + settings.n + " sec"
                        Log.println(Log.DEBUG, "CAS.AI", "AdsSettings [Remote Settings] " + message)
                    }
                }
                if (settings.o > -1) {
                    adsSettings.d = settings.o
                    if (ServiceLocator.debugMode) {
                        val message = "Trial Ad Free interval changed to " + settings.o + " sec"
                        Log.println(Log.DEBUG, "CAS.AI", "AdsSettings [Remote Settings] " + message)
                    }
                }

                // A load mode set locally is saved. Otherwise the saved one (default -1) is
                // restored.
                if (adsSettings.f > -1) {
                    editor.putInt("pref_load_mode", adsSettings.f)
                } else {
                    adsSettings.f = prefs.getInt("pref_load_mode", -1)
                }
                editor.apply()
            }.onFailure {
                com.velvovik.adapters.bigo.AdapterUtils.logError(it, "Edit CAS Prefs failed: ", it)
            }
        }

        val serviceSettings = ServiceLocator.d
        // Replaced only while still 4. Test mode also sets bit 8.
        if (serviceSettings.a == 4) {
            serviceSettings.a = settings.q
            if (ServiceLocator.h()) serviceSettings.a = serviceSettings.a or 8
        }
        val percent = settings.v
        // Percent in 0..100 maps to 1 - p/100, e.g. 25 gives 0.75. Other values are ignored.
        if (percent >= 0 && percent < 101) {
            serviceSettings.d = 1.0f - percent / 100.0f
        }
        settings.k?.let { serviceSettings.c?.a = it }
        serviceSettings.c()

        // Default Consent
        val consent = ServiceLocator.privacy
        settings.e?.let {
            if (ServiceLocator.debugMode) {
                Log.d("CAS.AI", "Server apply privacy policy: $it")
            }
            consent.d = it
        }
        val flags = settings.g
        // Only fills an undecided (0) value. Bit 1 enables this and bit 2 picks 1 over 2. Bits 4
        // and 8 do the same for b.
        if (consent.gdprStatus == 0 && (flags and 1) == 1) {
            consent.gdprStatus = if ((flags and 2) == 2) 1 else 2
        }
        if (consent.ccpaStatus == 0 && (flags and 4) == 4) {
            consent.ccpaStatus = if ((flags and 8) == 8) 1 else 2
        }

        // Consent Flow settings
        val consentFlow = ServiceLocator.c
        if (settings.f > -1) {
            consentFlow.b = settings.f
        }
        val pendingFlow = consentFlow.f as PendingConsentFlow?
        if (pendingFlow != null) {
            // Cleared first so the pending flow is handled once.
            consentFlow.f = null
            // With b == 0 the flow is not shown. Status 4 is reported, or 5 when consent.d() is
            // true.
            if (consentFlow.b == 0) {
                val listener = pendingFlow.listener as ConsentCallback?
                if (consent.d()) {
                    flowStatus = 5
                }
                consentFlow.status = flowStatus
                consentFlow.notifyResult(flowStatus, listener)
            } else {
                if (ServiceLocator.h()) pendingFlow.testMode = true
                if (ServiceLocator.debugMode) {
                    Log.println(Log.DEBUG, "CAS.AI", "Consent Flow: Presented automatically")
                }
                consentFlow.inProgress = true
                com.velvovik.sdk.base.a.c(
                    com.velvovik.adapters.admob.k(4, consentFlow, pendingFlow)
                )
            }
        }

        // Runs last so floors and managers use the settings applied above.
        g()
    }

    fun j(): ManagerState {
        val key = g
        val consent = ServiceLocator.privacy
        if (consent.gdprStatus != 1 && ServiceLocator.c.status == 3 && consent.d != "ccpa") {
            consent.d()
        }
        return ManagerState(key, this)
    }

}
