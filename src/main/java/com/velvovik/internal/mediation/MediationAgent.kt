package com.velvovik.internal.mediation

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.solvovia.AdFormat
import com.solvovia.BannerSize
import com.solvovia.ValuePair
import com.velvovik.adapters.bigo.AdapterUtils
import com.velvovik.internal.MediationData
import com.velvovik.internal.bidding.BiddingManager
import com.velvovik.internal.impl.MediationManagerImpl
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.AdAgent
import com.velvovik.mediation.BaseMediationInfo
import java.lang.ref.WeakReference
import kotlin.math.min

/**
 * Loads ads of one format through a waterfall: the networks of the settings, highest floor first,
 * are asked one at a time until one loads. When all fail, the agent retries later. It is the
 * listener and the host of the network agents it builds.
 */
open class MediationAgent(
    @JvmField val type: AdFormat,
    data: MediationData,
    floors: FloatArray,
    @JvmField val size: BannerSize?
) : MediationHost, MediationListener {

    @JvmField
    var manager: MediationManagerImpl? = null

    // 0 idle, 1 loading, 2 loaded, 4 destroyed
    @JvmField
    var state = 0

    // Result of the last pass: 0 loaded, 3 no network had an ad
    @JvmField
    var lastResult = 0

    @JvmField
    var retryCount = 0

    @JvmField
    val listener: MediationListener = this

    @JvmField
    val contextHolder = ContextHolder()

    @JvmField
    val waterfall: Waterfall

    @JvmField
    val bidding = BiddingManager(this)

    init {
        // floors[i] belongs to the i-th network of the settings. The sort is stable, so equal
        // floors keep the settings order.
        val pairs = data.networks.mapIndexed { index, info -> ValuePair(info, floors.getOrElse(index) { 0f }) }
        waterfall = Waterfall(pairs.sortedWith(CpmComparator()).map { it.first as NetworkInfo })
    }

    open val logTag: String
        get() = type.name

    override fun getType(): AdFormat = type

    override fun getContext(): Context? =
        contextHolder.contextRef?.get() ?: ServiceLocator.contextService.context

    override fun setResult(adInfo: BaseMediationInfo) {
        if (ServiceLocator.debugMode) {
            AdapterUtils.log(3, logTag, "Result ${adInfo.networkInfo} cpm ${adInfo.cpm}")
        }
    }

    override fun getSettings(): BannerSize? = size

    /**
     * The same agent over new settings and floors. This one is destroyed; a copy of an agent that
     * was loading, loaded or waiting for a retry starts loading at once.
     */
    open fun copyWithFloors(data: MediationData, floors: FloatArray): MediationAgent {
        val copy = MediationAgent(type, data, floors, size)
        copy.manager = manager
        val active = state == 1 || state == 2 || lastResult == 3
        destroy()
        if (active) copy.cleanQueue()
        return copy
    }

    // Starts a pass when idle.
    open fun cleanQueue() {
        if (state != 0) return
        state = 1
        waterfall.index = -1
        requestNext()
    }

    fun reload() {
        if (state != 4) state = 0
        cleanQueue()
    }

    open fun retryLoad() {
        cleanQueue()
    }

    open fun loadNext() {
        if (ServiceLocator.debugMode) {
            AdapterUtils.log(3, logTag, "Loaded ${waterfall.agent?.networkInfo}")
        }
    }

    /**
     * Reports the failed pass. The retry comes nextRequestIn seconds later.
     */
    open fun onRefreshed(nextRequestIn: Int) {
        Handler(Looper.getMainLooper()).postDelayed(MediationRunnable(1, WeakReference(this)), nextRequestIn * 1000L)
    }

    fun findLoadedAgent(): AdAgent? = waterfall.loadedAgent()

    fun onAgentError(agent: AdAgent?, error: Throwable) {
        AdapterUtils.log(6, logTag, "${agent?.networkInfo} failed: $error")
        agent?.disposeAd()
        if (waterfall.agent === agent) waterfall.agent = null
    }

    fun destroy() {
        state = 4
        waterfall.agent?.disposeAd()
        waterfall.agent = null
    }

    // Asks the next network that builds an agent. With none left, the pass failed.
    private fun requestNext() {
        while (++waterfall.index < waterfall.networks.size) {
            val info = waterfall.networks[waterfall.index]
            var agent: AdAgent? = null
            try {
                agent = ServiceLocator.adapters.getOrCreateAdapter(info.network)?.initAgent(type, info, size) ?: continue
                agent.listener = this
                agent.networkInfo = info
                waterfall.agent = agent
                agent.requestAd()
                return
            } catch (e: Throwable) {
                onAgentError(agent, e)
            }
        }
        waterfall.agent = null
        state = 0
        lastResult = 3
        retryCount++
        onRefreshed(min(10 * retryCount, 60))
    }

    override fun onAdLoaded(agent: AdAgent) {
        if (agent !== waterfall.agent || state != 1) return
        state = 2
        lastResult = 0
        retryCount = 0
        Handler(Looper.getMainLooper()).post(MediationRunnable(0, WeakReference(this)))
    }

    override fun onAdFailed(agent: AdAgent) {
        if (agent !== waterfall.agent || state != 1) return
        requestNext()
    }
}

/**
 * The networks of one agent in request order, and the network agent of the current pass.
 */
class Waterfall(@JvmField val networks: List<NetworkInfo>) {
    @JvmField
    var index = -1

    @JvmField
    var agent: AdAgent? = null

    // The loaded network agent, or null
    fun loadedAgent(): AdAgent? = agent?.takeIf { it.isLoaded }
}

/**
 * The context of the last container that asked for an ad, held weakly.
 */
class ContextHolder {
    @JvmField
    var contextRef: WeakReference<Context>? = null
}
