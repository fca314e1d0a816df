/*
 * Packs many unrelated deferred calls into one Runnable. Each constructor stores a target, an int
 * arg2, an object arg1 and an action number, and run switches on the action to cast those fields
 * and make the matching call. Action 0 applies a consent result: it derives GDPR and CCPA values,
 * stores them in shared preferences, updates the consent controller and notifies its callback.
 * Actions 1 and 2 deliver results to a result registry, and the others forward to listeners and
 * helpers. Each cast in run succeeds only when the task was built with the types its action
 * expects.
 */
package com.velvovik.internal.consent

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.util.Pair
import com.applovin.impl.bc
import com.applovin.impl.cc
import com.applovin.impl.y6
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinPostbackListener
import com.velvovik.adapters.bigo.AdapterUtils
import com.velvovik.internal.impl.MediationManagerImpl
import com.velvovik.internal.services.ContextService
import com.velvovik.internal.services.ServiceLocator
import com.solvovia.CallArguments
import com.solvovia.CallReceiver
import com.solvovia.CallbackEntry
import com.solvovia.ComponentResultRegistry
import com.solvovia.ConsentCallback
import com.solvovia.DeferredDispatcher
import com.solvovia.EngagementSignalsRelay
import com.solvovia.EventCollector
import com.solvovia.ForwardingListener
import com.solvovia.ListenerEntry
import com.solvovia.ListenerEvent
import com.solvovia.MediaPeriodKey
import com.solvovia.MediaSourceTracker
import com.solvovia.ResultRegistry
import com.solvovia.SyncResult
import com.inmobi.media.ib
import com.inmobi.media.m1
import com.ironsource.ob
import com.yandex.mobile.ads.impl.sk0
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Runnable that performs one of several deferred calls, chosen by [action],
 * on [target] with the arguments [arg1] and [arg2].
 */
class ConsentTask : Runnable {
    /**
     * Selects the branch of run. The value 0 is the consent result, 1 to 15 are listed cases, and
     * any other value, negative ones included, reaches the final call.
     */
    @JvmField
    val action: Int

    /**
     * For action 0 this is the consent status, for actions 1 and 2 the request code, and for
     * action 6 a flag where -1 means none.
     */
    @JvmField
    val arg2: Int

    @JvmField
    val target: Any?

    @JvmField
    val arg1: Any?

    constructor(status: Int, controller: ConsentController, callback: ConsentCallback?) {
        // The consent form of the task always uses action 0, with the status in arg2, the
        // controller as target and the optional callback in arg1.
        action = 0
        arg2 = status
        target = controller
        arg1 = callback
    }

    /**
     * The two generic constructors store the same four fields and differ only in whether the int
     * or the object argument comes first.
     */
    constructor(target: Any?, arg2: Int, arg1: Any?, action: Int) {
        this.action = action
        this.target = target
        this.arg2 = arg2
        this.arg1 = arg1
    }

    constructor(target: Any?, arg1: Any?, arg2: Int, action: Int) {
        this.action = action
        this.target = target
        this.arg1 = arg1
        this.arg2 = arg2
    }

    override fun run() {
        when (action) {
            0 -> {
                var status = arg2
                val controller = target as ConsentController
                val callback = arg1 as ConsentCallback?
                val privacy = ServiceLocator.privacy
                // Statuses 1 to 4 update privacy state and storage. Any other status skips to the
                // controller update with its value unchanged.
                if (status in 1..4) {
                    when (status) {
                        // Status 1 sets GDPR to 1 and CCPA to 2, and status 2 the reverse.
                        1 -> {
                            privacy.gdprStatus = 1
                            privacy.ccpaStatus = 2
                        }
                        2 -> {
                            privacy.gdprStatus = 2
                            privacy.ccpaStatus = 1
                        }
                        3 -> {
                            // Read the consent stored by the IAB TCF and US Privacy frameworks
                            val purposeConsents = AdapterUtils.getDefaultPreferences()
                                .getString("IABTCF_PurposeConsents", null)
                            // GDPR comes from the first character of the purpose consents string.
                            // A '1' gives 1, any other character gives 2, and a missing or empty
                            // string gives 0; for example, "0110" gives 2.
                            val firstPurpose = if (!purposeConsents.isNullOrEmpty()) purposeConsents[0] else null
                            privacy.gdprStatus = if (firstPurpose == null) 0 else if (firstPurpose == '1') 1 else 2
                            val usPrivacy = AdapterUtils.getDefaultPreferences()
                                .getString("IABUSPrivacy_String", null)
                            // The third character of the US Privacy string decides CCPA. For
                            // example, "1YN-" has 'N' at index 2 and gives 2, and a string of
                            // three or fewer characters gives 0.
                            val optOut = if (usPrivacy != null && 2 < usPrivacy.length) usPrivacy[2] else null
                            privacy.ccpaStatus = when (optOut) {
                                'Y' -> 1
                                'N' -> 2
                                else -> 0
                            }
                        }
                        else -> {
                            privacy.gdprStatus = 0
                            privacy.ccpaStatus = 0
                        }
                    }
                    // Any stored value other than 0 or 1, including the default used when the key
                    // is absent, leaves gdprApplies null.
                    val gdprApplies = AdapterUtils.getDefaultPreferences().getInt("IABTCF_gdprApplies", 5)
                    privacy.gdprApplies = when (gdprApplies) {
                        0 -> false
                        1 -> true
                        else -> null
                    }
                    privacy.hasPurposeConsents = AdapterUtils.getDefaultPreferences()
                        .contains("IABTCF_PurposeConsents")
                    val context = (ServiceLocator.contextService as ContextService).context
                    if (context != null) {
                        try {
                            val sharedPreferences = context.getSharedPreferences(
                                "com.cleversolutions.ads.file",
                                Context.MODE_PRIVATE
                            )
                            val editor = sharedPreferences.edit()
                            // A status of 0 removes the stored key instead of writing 0, so the
                            // keys exist only for set statuses.
                            if (privacy.gdprStatus == 0) {
                                editor.remove("privacy_gdpr")
                            } else {
                                editor.putInt("privacy_gdpr", privacy.gdprStatus)
                            }
                            if (privacy.ccpaStatus == 0) {
                                editor.remove("privacy_ccpa")
                            } else {
                                editor.putInt("privacy_ccpa", privacy.ccpaStatus)
                            }
                            // A storage failure is logged and does not stop the controller update
                            // below.
                            editor.apply()
                        } catch (e: Throwable) {
                            AdapterUtils.logError(e, "Edit CAS Prefs failed: ", e)
                        }
                    }
                    // After the privacy update every status except 4 is passed on as 3; for
                    // example, status 1 reaches the controller as 3.
                    if (status != 4) {
                        status = 3
                    }
                }
                // Status and inProgress are both updated before notifyResult runs.
                controller.status = status
                controller.inProgress = false
                controller.notifyResult(status, callback)
                if (!ServiceLocator.isInitialized()) {
                    AdapterUtils.runTask(ServiceLocator.pendingTask)
                    for (entry in ServiceLocator.managers.entries) {
                        val manager = (entry.value as WeakReference<*>).get() as MediationManagerImpl?
                    }
                }
            }
            // Delivers a result by request code, and an unknown code is dropped. If no callback is
            // registered for the key, the value is kept in parsedPendingResults and removed from
            // pendingResults. Otherwise the callback fires only if removing the key from
            // launchedKeys succeeds, so a second delivery for the same launch is ignored.
            1 -> {
                val registry: ResultRegistry = target as ComponentResultRegistry
                val result = (arg1 as SyncResult).value
                val key = registry.requestCodeToKey[arg2] as String?
                if (key != null) {
                    val entry = registry.keyToCallback[key] as CallbackEntry?
                    val callback = entry?.callback
                    if (callback == null) {
                        registry.pendingResults.remove(key)
                        registry.parsedPendingResults[key] = result
                    } else {
                        if (registry.launchedKeys.remove(key)) {
                            callback.onResult(result)
                        }
                    }
                }
            }
            // Turns a failed IntentSender launch into a result intent that carries the exception,
            // and dispatches it for the request code with result code 0, the canceled code.
            2 -> {
                val registry: ResultRegistry = target as ComponentResultRegistry
                val exception = arg1 as IntentSender.SendIntentException?
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                registry.dispatchResult(arg2, 0, intent)
            }
            // Actions 3 to 5 pass arg2 and arg1 straight on. For action 5 the receiver gets the
            // two stored call arguments followed by arg2.
            3 -> (target as EngagementSignalsRelay).onGreatestScrollPercentageIncreased(arg2, arg1 as Bundle?)
            4 -> (target as DeferredDispatcher).delegate.dispatch(arg2, arg1)
            5 -> {
                val arguments = target as CallArguments
                val receiver = arg1 as CallReceiver
                receiver.receive(arguments.first, arguments.second, arg2)
            }
            // Notifies every unreleased entry: a flag other than -1 is added to its flags, the
            // entry is marked as needing an iteration-finished event, and the event in arg1 is
            // invoked with its listener. Released entries are skipped. The copy-on-write set
            // iterates over a snapshot, so changes made during the loop do not disturb it.
            6 -> for (holder in target as CopyOnWriteArraySet<ListenerEntry>) {
                if (!holder.released) {
                    val flag = arg2
                    if (flag != -1) {
                        holder.flags.add(flag)
                    }
                    holder.needsIterationFinishedEvent = true
                    val listener = holder.listener
                    (arg1 as ListenerEvent).invoke(listener)
                }
            }
            // From here on, target, arg1 and arg2 are forwarded to static helpers in the parameter
            // order each one takes.
            7 -> MaxAdPlacer.b(target as MaxAdPlacer, arg2, arg1 as Collection<*>?)
            8 -> {
                // The collector is reached through the forwarding listener's owner. arg1 must be a
                // Pair whose first item is an Int and whose second is a media period key.
                val collector = ((target as ForwardingListener).owner as MediaSourceTracker)
                    .eventCollector as EventCollector
                val pair = arg1 as Pair<*, *>
                collector.onSessionAcquired(pair.first as Int?, pair.second as MediaPeriodKey?, arg2)
            }
            9 -> bc.l(target as AppLovinPostbackListener?, arg1 as String?, arg2)
            10 -> bc.q(target as AppLovinAdRewardListener?, arg1 as AppLovinAd?, arg2)
            11 -> cc.b(target as CopyOnWriteArraySet<*>?, arg2, arg1 as cc.a?)
            12 -> com.monetization.ads.exo.drm.f.a.e(
                target as com.monetization.ads.exo.drm.f.a?,
                arg1 as com.monetization.ads.exo.drm.f?,
                arg2
            )
            13 -> ob.G(target as ob?, arg2, arg1 as String?)
            14 -> sk0.b(target as CopyOnWriteArraySet<*>?, arg2, arg1 as sk0.a?)
            15 -> y6.a.a(target as y6.a?, arg1 as y6?, arg2)
            else -> m1.a(target as m1?, arg1 as ib?, arg2)
        }
    }
}
