package com.velvovik.internal.impl

import android.app.Activity
import com.solvovia.AdFormat
import com.velvovik.adapters.bigo.AdapterUtils
import com.velvovik.internal.MediationData
import com.velvovik.internal.consent.CallbackTask
import com.velvovik.internal.content.InterstitialShow
import org.json.JSONObject

/**
 * Manager work chosen by [kind]: 1 loads the remote settings, 2 starts loading the enabled
 * formats, 4 shows the interstitial in [content] on [activity], 15 tells the init listener the
 * start-up result, 19 finishes a deferred initialization. The trailing mask arguments are not
 * used.
 */
class ManagerTask : Runnable {
    private val kind: Int
    private val manager: MediationManagerImpl
    private var content: InterstitialShow? = null
    private var activity: Activity? = null

    constructor(manager: MediationManagerImpl, kind: Int, config: ManagerConfig?, mask: Int) {
        this.manager = manager
        this.kind = kind
    }

    constructor(kind: Int, mask: Int, manager: MediationManagerImpl, content: InterstitialShow, activity: Activity) {
        this.kind = kind
        this.manager = manager
        this.content = content
        this.activity = activity
    }

    override fun run() {
        when (kind) {
            // The request runs on the SDK thread; any failure there counts as no connection.
            1 -> com.velvovik.sdk.base.SdkThreads.executor.execute {
                val data = try {
                    MediationData(JSONObject(AdapterUtils.fetch("/settings?id=" + manager.id)))
                } catch (e: Exception) {
                    AdapterUtils.logError(e, "Load remote settings: ", e)
                    null
                }
                if (data != null) manager.applySettings(data, null) else manager.applySettings(null, "Connection failed")
            }
            2 -> {
                if (manager.isTypeEnabled(AdFormat.Interstitial)) manager.interstitial.cleanQueue()
                if (manager.isTypeEnabled(AdFormat.Rewarded)) manager.rewarded.cleanQueue()
            }
            // The network ad reports its show events to the callback. The interval to the next
            // interstitial counts from here, and the format starts loading its next ad.
            4 -> {
                val show = content!!
                val ad = show.agent.findLoadedAgent()
                if (ad == null) {
                    CallbackTask(show.callback).setAndPost(3, AdapterUtils.errorMessage(1001))
                } else {
                    ad.showCallback = show.callback
                    ad.showAd(activity!!)
                    AdapterUtils.lastShownAt = System.currentTimeMillis()
                    show.agent.reload()
                }
            }
            15 -> manager.initCallbacks.listener?.accept(manager.state())
            19 -> manager.completeInit()
        }
    }
}
