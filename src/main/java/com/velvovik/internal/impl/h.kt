package com.velvovik.internal.impl

import android.app.Activity
import com.solvovia.AdFormat
import com.velvovik.adapters.bigo.AdapterUtils
import com.velvovik.internal.MediationData
import com.velvovik.internal.consent.CallbackTask
import com.velvovik.internal.content.c
import org.json.JSONObject

/**
 * Manager work chosen by [kind]: 1 loads the remote settings, 2 starts loading the enabled
 * formats, 4 shows the interstitial in [content] on [activity], 15 tells the init listener the
 * start-up result, 19 finishes a deferred initialization. The trailing mask arguments are not
 * used.
 */
class h : Runnable {
    private val kind: Int
    private val manager: MediationManagerImpl
    private var content: c? = null
    private var activity: Activity? = null

    constructor(manager: MediationManagerImpl, kind: Int, config: g?, mask: Int) {
        this.manager = manager
        this.kind = kind
    }

    constructor(kind: Int, mask: Int, manager: MediationManagerImpl, content: c, activity: Activity) {
        this.kind = kind
        this.manager = manager
        this.content = content
        this.activity = activity
    }

    override fun run() {
        when (kind) {
            // The request runs on the SDK thread; any failure there counts as no connection.
            1 -> com.velvovik.sdk.base.a.c.execute {
                val data = try {
                    MediationData(JSONObject(AdapterUtils.fetch("/settings?id=" + manager.id)))
                } catch (e: Exception) {
                    AdapterUtils.logError(e, "Load remote settings: ", e)
                    null
                }
                if (data != null) manager.i(data, null) else manager.i(null, "Connection failed")
            }
            2 -> {
                if (manager.isTypeEnabled(AdFormat.Interstitial)) manager.d.cleanQueue()
                if (manager.isTypeEnabled(AdFormat.Rewarded)) manager.f.cleanQueue()
            }
            // The network ad reports its show events to the callback. The interval to the next
            // interstitial counts from here, and the format starts loading its next ad.
            4 -> {
                val show = content!!
                val ad = show.agent.findLoadedAgent()
                if (ad == null) {
                    CallbackTask(show.callback).setAndPost(3, AdapterUtils.K(1001))
                } else {
                    ad.showCallback = show.callback
                    ad.showAd(activity!!)
                    AdapterUtils.lastShownAt = System.currentTimeMillis()
                    show.agent.reload()
                }
            }
            15 -> manager.j.b?.accept(manager.j())
            19 -> manager.g()
        }
    }
}
