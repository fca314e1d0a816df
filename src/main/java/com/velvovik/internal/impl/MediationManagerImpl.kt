/*
 * Runs one ad mediation setup and its remote configuration. The constructor builds interstitial
 * and rewarded agents with no price floors, registers the instance in AdsSdk and ServiceLocator,
 * and posts a setup task to the main thread. applySettings takes a remote configuration, skips a
 * key equal to the previous one, and pushes values into shared state: timeouts, user info, ads
 * settings, service settings and consent. It then calls completeInit. completeInit raises adapter
 * eCPMs to the price floors, initializes adapters that ask for it and rebuilds every agent from
 * the settings. Show and readiness calls check the enabled-format mask and the interstitial wait
 * before they act.
 */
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
import com.solvovia.ManagerState
import com.solvovia.AdShowCallback
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.math.max
import org.json.JSONObject

/**
 * Manager for one id. Construction registers it as AdsSdk.manager and, through a weak reference,
 * in ServiceLocator.managers under that id, so that registry alone does not keep it alive.
 */
class MediationManagerImpl(config: ManagerConfig) : AdManager {

    /**
     * Key of the most recent applySettings call. A repeated non-null key makes applySettings
     * return at once, and state() passes this value into ManagerState.
     */
    var lastError: String? = null

    /**
     * Set to true only in completeInit. Volatile, so a thread that reads it sees the write made on
     * another thread.
     */
    @Volatile
    var initialized = false

    /**
     * When non-null, isInterstitialReady can report ready even if neither the waterfall nor
     * bidding has loaded anything.
     */
    @JvmField var adHandler: AdHandler? = null

    /**
     * Bit mask of AdFormat flags, starting from config.formats. isTypeEnabled, isInterstitialReady
     * and show test it, and completeInit logs it in binary.
     */
    var enabledFormats: Int = config.formats

    /**
     * Keyed by banner size. completeInit replaces the whole map with rebuilt agents.
     */
    var bannerAgents = HashMap<BannerSize, com.velvovik.internal.mediation.BannerMediationAgent>()

    /**
     * Holds config.initListener when one is given. A non-null listener decides whether
     * completeInit, or a failed connection, posts a follow-up task to the main thread.
     */
    val initCallbacks = com.velvovik.internal.ListenerHolder()

    override val eventCallbacks = com.velvovik.internal.ListenerHolder()

    override val id: String = config.id

    /**
     * Starts from an empty JSON object. applySettings merges new data into it in test mode and
     * replaces it otherwise.
     */
    var remoteSettings = com.velvovik.internal.MediationData(JSONObject())

    /**
     * Both agents are replaced by floor-aware copies in completeInit, so code that keeps an older
     * reference holds a stale agent.
     */
    var interstitial: com.velvovik.internal.mediation.MediationAgent

    var rewarded: com.velvovik.internal.mediation.MediationAgent

    init {
        // Interstitial and rewarded start with no price floors. completeInit() replaces both with copies
        // built from the remote settings.
        val emptyFloors = FloatArray(0)
        interstitial = com.velvovik.internal.mediation.MediationAgent(AdFormat.Interstitial, remoteSettings, emptyFloors, null)
        rewarded = com.velvovik.internal.mediation.MediationAgent(AdFormat.Rewarded, remoteSettings, emptyFloors, null)

        val initListener = config.initListener
        if (initListener != null) {
            initCallbacks.register(initListener)
        }
        // The agents are built before this point, so their back-reference to the manager is set
        // afterwards.
        interstitial.manager = this
        rewarded.manager = this

        // The instance becomes reachable globally before the posted setup task runs. A later
        // manager overwrites AdsSdk.manager, and one with the same id overwrites its map entry.
        AdsSdk.manager = this
        ServiceLocator.managers[id] = WeakReference(this)
        // Posted rather than run inline, so the setup runs on the main thread after the
        // constructor returns.
        com.velvovik.sdk.base.SdkThreads.postToMain(ManagerTask(this, 1, config, 4))
    }

    override fun isTypeEnabled(type: AdFormat): Boolean {
        val flag = type.flag
        // Every bit of the flag must be set in enabledFormats. For example, 6 and flag = 2 gives true.
        return (enabledFormats and flag) == flag
    }

    override fun postStart() {
        // Runs on the worker with no delay instead of on the calling thread.
        com.velvovik.sdk.base.SdkThreads.worker.schedule(0, ManagerTask(this, 2, null, 6))
    }

    override fun showInterstitial(activity: Activity, callback: AdShowCallback?) {
        show(0, activity, callback)
    }

    override fun isInterstitialReady(): Boolean {
        if ((enabledFormats and AdFormat.Interstitial.flag) == AdFormat.Interstitial.flag) {
            val interval = com.velvovik.adapters.bigo.AdapterUtils.interstitialWaitMs()
            // The interval is in milliseconds (show() divides it by 1000 for seconds). Ready only
            // when no wait remains.
            if (interval < 1) {
                // Not ready when lastResult is 3 and loadingMode is 5 together. Otherwise one of
                // three sources is enough. For example, lastResult 3 with loadingMode 2 and a
                // loaded waterfall agent gives true.
                if ((interstitial.lastResult != 3 || AdsSdk.settings.loadingMode != 5) &&
                    (adHandler != null || interstitial.waterfall.loadedAgent() != null || interstitial.bidding.loadedUnit() != null)
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Finishes initialization once settings are applied. If ServiceLocator.deferUntilConsent accepts the task, nothing more
     * runs here.
     */
    fun completeInit() {
        // When the consent check accepts the task, nothing below runs on this call.
        if (ServiceLocator.deferUntilConsent(ManagerTask(this, 19, null, 6))) return
        if (ServiceLocator.isTestMode()) {
            // Logs the enabled types as bits, e.g. 7 becomes "111".
            val typesBinary = enabledFormats.toString(2)
            val message = "complete in TEST AD MODE for enabled placements: " + typesBinary +
                    "\n!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\nMake sure you replace these test ad mode to FALSE before publishing your app.\n!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"
            Log.println(Log.ERROR, "CAS.AI", "Initialization [3.9.0] " + message)
        } else {
            val typesBinary = enabledFormats.toString(2)
            val message = "complete with id: " + id + " for enabled placements: " + typesBinary + " in " + remoteSettings.country
            Log.println(Log.DEBUG, "CAS.AI", "Initialization [3.9.0] " + message)
        }
        val settings = remoteSettings
        // Settings are marked applied before any adapter is configured from them.
        settings.applied = true

        val agentsRegistry = ServiceLocator.adapters
        // index follows the position in settings.networks. It advances even when no agent is found, so
        // the floor arrays stay aligned with the network list.
        var index = 0
        for (networkSettings in settings.networks) {
            // A network with no adapter is skipped, and its floors are ignored.
            agentsRegistry.getOrCreateAdapter(networkSettings.network)?.let {
                // Raise the network eCPM per ad type to the remote price floor.
                var i = 0
                do {
                    // Slot 0 uses the banner floors, slot 1 the interstitial floors and slot 2
                    // the rewarded floors, matching how the agents are rebuilt below.
                    val priceFloors = when (i) {
                        0 -> settings.bannerFloors
                        1 -> settings.interstitialFloors
                        2 -> settings.rewardedFloors
                        else -> null
                    }
                    // A floor array shorter than the network list leaves later networks unchanged.
                    // For example, floors [0.5, 1.2] at index 1 with eCPM 0.8 gives 1.2, while
                    // index 2 keeps its eCPM.
                    if (priceFloors != null && index < priceFloors.size) {
                        it.adTypeECPM[i] = max(priceFloors[index], it.adTypeECPM[i])
                    }
                } while (++i < 3)
                // Network settings are applied after the floors have been raised.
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

        // Set after early adapter initialization and before the agents below are rebuilt.
        initialized = true

        // Banner managers are rebuilt into a new map that then replaces bannerAgents, rather than being
        // changed while iterating.
        val newCopy = HashMap<BannerSize, com.velvovik.internal.mediation.BannerMediationAgent>(bannerAgents.size)
        // Collects the OR of every banner size bit. The sizes are saved to preferences only when
        // at least one size gives a nonzero bit.
        var useBigo = 0
        for (item in bannerAgents) {
            useBigo = useBigo or com.velvovik.adapters.bigo.AdapterUtils.bannerSizeBit(item.key)
            newCopy[item.key] = item.value.cloneWithQueue(settings, settings.bannerFloors)
        }
        bannerAgents = newCopy

        if (useBigo != 0) {
            com.velvovik.adapters.bigo.AdapterUtils.saveBannerSizes(
                com.velvovik.adapters.bigo.AdapterUtils.bannerSizePrefs(ServiceLocator.contextService.applicationContext()),
                useBigo
            )
        }

        // Each copy receives its own floor array, matching the slot order used for the eCPM floors
        // above.
        interstitial = interstitial.copyWithFloors(
            settings,
            settings.interstitialFloors
        )
        rewarded = rewarded.copyWithFloors(
            settings,
            settings.rewardedFloors
        )

        // Per-network parsed settings are cleared only after every manager has been rebuilt from
        // these settings.
        for (network in settings.networks) {
            network.parsedSettings = null
        }

        // The follow-up task is posted only when an init listener is registered.
        if (initCallbacks.listener != null) {
            com.velvovik.sdk.base.SdkThreads.postToMainDelayed(0L, ManagerTask(this, 15, null, 6))
        }
    }

    /**
     * showInterstitial passes showMode 0. The show itself runs later on the main thread, and the
     * callback reports its result from there.
     */
    fun show(showMode: Int, activity: Activity, callback: AdShowCallback?) {
        if ((enabledFormats and AdFormat.Interstitial.flag) == AdFormat.Interstitial.flag) {
            val interval = com.velvovik.adapters.bigo.AdapterUtils.interstitialWaitMs()
            // A positive wait fails the request at once. This agrees with isInterstitialReady,
            // which requires a wait below 1.
            if (interval > 0) {
                if (ServiceLocator.debugMode) {
                    Log.d("CAS.AI", "Interstitial ad will be available in ${interval / 1000} seconds")
                }
                callback?.onShowFailed(com.velvovik.adapters.bigo.AdapterUtils.errorMessage(2001))
                return
            }
            val content = com.velvovik.internal.content.InterstitialShow(interstitial, callback)
            content.showMode = showMode
            // Nothing is shown on the calling thread. The content object carries the agent, the
            // callback and the mode to the posted task.
            com.velvovik.sdk.base.SdkThreads.postToMain(ManagerTask(4, 0, this, content, activity))
            return
        }
        // Reached only when interstitial is not in the enabled mask.
        callback?.onShowFailed(com.velvovik.adapters.bigo.AdapterUtils.errorMessage(1002))
    }

    fun applySettings(data: com.velvovik.internal.MediationData?, key: String?) {
        // Stays 4 unless consent turns out to be required below.
        var flowStatus = 4
        // A null key never matches, so a null key always proceeds. lastError is updated before
        // data is checked, so a repeat of "Connection failed" returns here.
        if (key != null && key == lastError) return
        lastError = key

        if (data != null) {
            if (ServiceLocator.debugMode) {
                Log.println(Log.DEBUG, "CAS.AI", "Initialization: apply new remote configuration")
            }
            if (ServiceLocator.isTestMode()) {
                remoteSettings.merge(data)
            } else {
                remoteSettings = data
            }
        } else if (key == "Connection failed") {
            if (initCallbacks.listener != null) {
                com.velvovik.sdk.base.SdkThreads.postToMainDelayed(0L, ManagerTask(this, 15, null, 6))
            }
            return
        }

        val settings = remoteSettings

        // Service configuration
        val timeout = settings.serviceTimeout
        // Zero or a negative value keeps the current timeout.
        if (timeout > 0) {
            ServiceLocator.timeoutSec = timeout
        }

        // User and device info
        val userInfo = ServiceLocator.userInfo
        settings.ip?.let {
            // An address containing ':' (IPv6 form) is stored in k, and any other address in j.
            if (':' in it) userInfo.k = it else userInfo.j = it
        }
        // The server's three-letter code is preferred. Otherwise a two-letter country is converted
        // through Locale, a failed conversion stores null, and an empty country leaves l as it is.
        val serverCountry = settings.countryIso3
        if (serverCountry != null) {
            userInfo.l = serverCountry
        } else {
            val country = settings.country
            if (country != null && country.isNotEmpty()) {
                userInfo.l = try {
                    Locale("en", country).isO3Country
                } catch (error: Throwable) {
                    com.velvovik.adapters.bigo.AdapterUtils.logError(error, "Convert Country ISO code 2 to 3: ", error)
                    null
                }
            }
        }
        settings.userId?.let { userInfo.a = it }
        settings.userAge?.let { userInfo.f = it }
        // Values are added to sets created on first use, so they build up across calls and
        // duplicates collapse.
        settings.keywords?.let { values ->
            if (userInfo.q == null) userInfo.q = HashSet()
            userInfo.q?.addAll(values)
        }
        settings.categories?.let { values ->
            if (userInfo.r == null) userInfo.r = HashSet()
            userInfo.r?.addAll(values)
        }
        settings.interests?.let { values ->
            if (userInfo.s == null) userInfo.s = HashSet()
            userInfo.s?.addAll(values)
        }

        // The public IP lookup runs only when neither address field is known after the steps
        // above.
        if (userInfo.j == null && userInfo.k == null) {
            runCatching {
                com.velvovik.sdk.base.SdkThreads.executor.execute(com.velvovik.adapters.bigo.PublicIpLookup(userInfo, 8))
            }.onFailure {
                com.velvovik.adapters.bigo.AdapterUtils.logError(it, "Call public API to find global IP: ", it)
            }
        }

        // Ads Settings
        val adsSettings = AdsSdk.settings as AdsSettingsImpl
        ServiceLocator.contextService.context?.let { context ->
            runCatching {
                val prefs = context.getSharedPreferences("com.cleversolutions.ads.file", Context.MODE_PRIVATE)
                val editor = prefs.edit()
                // A value of -1 or lower means not provided, while 0 is accepted.
                if (settings.bannerRefresh > -1) {
                    adsSettings.bannerRefresh = settings.bannerRefresh
                    if (ServiceLocator.debugMode) {
                        val message = "Banner Ads refresh interval changed to " + settings.bannerRefresh + " sec"
                        Log.println(Log.DEBUG, "CAS.AI", "AdsSettings [Remote Settings] " + message)
                    }
                }
                if (settings.interstitialInterval > -1) {
                    adsSettings.interstitialInterval = settings.interstitialInterval
                    if (ServiceLocator.debugMode) {
                        val message = "Interstitial Ads interval changed to " + settings.interstitialInterval + " sec"
                        Log.println(Log.DEBUG, "CAS.AI", "AdsSettings [Remote Settings] " + message)
                    }
                }
                if (settings.trialAdFree > -1) {
                    adsSettings.trialAdFree = settings.trialAdFree
                    if (ServiceLocator.debugMode) {
                        val message = "Trial Ad Free interval changed to " + settings.trialAdFree + " sec"
                        Log.println(Log.DEBUG, "CAS.AI", "AdsSettings [Remote Settings] " + message)
                    }
                }

                // A loading mode that is already set is saved to preferences. Otherwise it is
                // restored from them, and -1 is used when nothing is stored.
                if (adsSettings.loadingMode > -1) {
                    editor.putInt("pref_load_mode", adsSettings.loadingMode)
                } else {
                    adsSettings.loadingMode = prefs.getInt("pref_load_mode", -1)
                }
                editor.apply()
            }.onFailure {
                com.velvovik.adapters.bigo.AdapterUtils.logError(it, "Edit CAS Prefs failed: ", it)
            }
        }

        val serviceSettings = ServiceLocator.serviceSettings

        // The mode is taken from the remote settings only while it is still 4. Test mode adds bit
        // 8.
        if (serviceSettings.mode == 4) {
            serviceSettings.mode = settings.serviceMode
            if (ServiceLocator.isTestMode()) serviceSettings.mode = serviceSettings.mode or 8
        }
        val percent = settings.servicePercent
        // Only a percent from 0 to 100 changes the rate. For example, 25 gives 1 - 0.25 = 0.75.
        if (percent >= 0 && percent < 101) {
            serviceSettings.rate = 1.0f - percent / 100.0f
        }
        // The URL is set only when an endpoint object already exists.
        settings.serviceEndpoint?.let { serviceSettings.endpoint?.url = it }
        serviceSettings.logState()

        // Default Consent
        val consent = ServiceLocator.privacy
        settings.privacyPolicy?.let {
            if (ServiceLocator.debugMode) {
                Log.d("CAS.AI", "Server apply privacy policy: $it")
            }
            consent.policy = it
        }
        val flags = settings.consentDefaults
        // Only fills an undecided (0) value. Bit 1 enables this and bit 2 picks 1 over 2. Bits 4
        // and 8 do the same for the CCPA status.
        if (consent.gdprStatus == 0 && (flags and 1) == 1) {
            // For example, flags 3 set GDPR status to 1, and flags 1 set it to 2.
            consent.gdprStatus = if ((flags and 2) == 2) 1 else 2
        }
        if (consent.ccpaStatus == 0 && (flags and 4) == 4) {
            consent.ccpaStatus = if ((flags and 8) == 8) 1 else 2
        }

        // Consent Flow settings
        val consentFlow = ServiceLocator.consentFlow
        if (settings.consentFlow > -1) {
            consentFlow.mode = settings.consentFlow
        }
        val pendingFlow = consentFlow.pendingFlow
        if (pendingFlow != null) {
            // Cleared before handling, so a later applySettings call cannot present the same flow
            // again.
            consentFlow.pendingFlow = null
            // With mode 0 the flow is not shown. Status 4 is reported, or 5 when isConsentRequired() is
            // true.

            if (consentFlow.mode == 0) {
                val listener = pendingFlow.listener
                if (consent.isConsentRequired()) {
                    flowStatus = 5
                }
                consentFlow.status = flowStatus
                consentFlow.notifyResult(flowStatus, listener)
            } else {
                if (ServiceLocator.isTestMode()) pendingFlow.testMode = true
                if (ServiceLocator.debugMode) {
                    Log.println(Log.DEBUG, "CAS.AI", "Consent Flow: Presented automatically")
                }
                // Marked in progress before the flow task is posted to the main thread.
                consentFlow.inProgress = true
                com.velvovik.sdk.base.SdkThreads.runOnMain(
                    com.velvovik.adapters.admob.ConsentFlowTask(4, consentFlow, pendingFlow)
                )
            }
        }

        // Runs after all shared state has been updated, including when data is null and the key is
        // not "Connection failed".
        completeInit()
    }

    /**
     * Returns a ManagerState built from lastError and this manager. It first calls
     * isConsentRequired() when GDPR status is not 1, flow status is 3 and the policy is not
     * "ccpa".
     */
    fun state(): ManagerState {
        val key = lastError
        val consent = ServiceLocator.privacy
        if (consent.gdprStatus != 1 && ServiceLocator.consentFlow.status == 3 && consent.policy != "ccpa") {
            consent.isConsentRequired()
        }

        return ManagerState(key, this)
    }

}
