/*
 * Checks how MediationAgent, BannerMediationAgent and AdContainer choose among configured
 * networks. Covered cases: falling through to the next network when a load fails, retrying after
 * all fail, reloading on bid expiry, serving queued banner containers of matching size, and
 * falling back to an AdHandler's view. setUp registers FakeAdapter under the name Fake in the
 * shared adapter map, so any entry {network: Fake} builds its banner agent, whose loads are
 * counted in requests and succeed only for the label ok. data wraps JSON network entries into
 * MediationData, and idle runs the main looper, where the agents carry out their requests. The
 * last test checks placement-id naming by format and banner size, and the order CpmComparator
 * produces.
 */
package com.velvovik

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import com.solvovia.AdFormat
import com.solvovia.AdHandler
import com.solvovia.BannerSize
import com.solvovia.ValuePair
import com.unity3d.ads.UnityAds
import com.velvovik.internal.MediationData
import com.velvovik.internal.impl.AdContainer
import com.velvovik.internal.impl.MediationManagerImpl
import com.velvovik.internal.impl.ManagerConfig
import com.velvovik.internal.mediation.BannerMediationAgent
import com.velvovik.internal.mediation.CpmComparator
import com.velvovik.internal.mediation.MediationAgent
import com.velvovik.internal.mediation.MediationRunnable
import com.velvovik.internal.mediation.NetworkInfo
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.MediationAdapter
import com.velvovik.mediation.MediationBannerAgent
import com.velvovik.mediation.bidding.BiddingUnit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MediationTest {
    private var requests = 0
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    private val size = BannerSize(320, 50)

    // Test network "Fake": a banner agent that loads when its label is "ok" and fails otherwise.
    inner class FakeAdapter : MediationAdapter() {
        override fun initAgent(format: AdFormat, info: NetworkInfo, size: BannerSize?) = object : MediationBannerAgent(info.label) {
            // Created on first use from the agent's activity; a load fails while the view still
            // has a parent, so the same view is not loaded again while it is shown.
            val adView by lazy { View(findActivity()) }
            // requestAd defers to requestMainThread, so onRequestMainThread and the requests count
            // run only when the main looper is idled.
            override fun requestAd() = requestMainThread()
            override fun onRequestMainThread() {
                requests++
                if (placementId == "ok" && adView.parent == null) onAdLoaded() else onAdFailedToLoad(3)
            }
            override fun getView() = adView
        }
    }

    /**
     * Each string is parsed with org.json, which accepts the relaxed syntax with unquoted keys
     * used throughout these tests.
     */
    private fun data(vararg nets: String) =
        MediationData(JSONObject().put("networks", JSONArray(nets.map { JSONObject(it) })))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun setUp() {
        // Registered again before each test so that Fake agents count into this test instance's
        // requests.
        @Suppress("UNCHECKED_CAST")
        (ServiceLocator.adapters.state as HashMap<String, MediationAdapter?>)["Fake"] = FakeAdapter()
    }

    @Test
    fun interstitialFallsThroughToTheNextNetworkAndRetriesWhenAllFail() {
        // Through the Unity adapter: the first placement has no fill, the second loads.
        val unity = """{network: "Unity", label: "%s", settings: "{inter_PlacementID: 'video'}"}"""
        // Placement a gets NO_FILL, and the agent must move on to b, which loads.
        UnityAds.nextLoadError = UnityAds.UnityAdsLoadError.NO_FILL
        val agent = MediationAgent(AdFormat.Interstitial, data(unity.format("a"), unity.format("b")), FloatArray(0), null)
        agent.cleanQueue()
        idle()
        assertEquals(2, agent.state)
        assertEquals("b", agent.findLoadedAgent()!!.networkInfo!!.label)

        val failing = MediationAgent(AdFormat.Interstitial, data("{network: Fake}", "{network: Fake}"), FloatArray(0), null)
        failing.cleanQueue()
        idle()
        // Neither Fake entry has the label ok, so each fails with code 3, which the agent keeps as
        // its last result after one request per network.
        assertEquals(3, failing.lastResult)
        assertEquals(2, requests)
        // Ten seconds of virtual time bring a retry of the whole list, adding one request per
        // network for a total of 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(4, requests)
        assertNull(failing.findLoadedAgent())
    }

    @Test
    fun bidExpiryReloadsOnlyABiddingManager() {
        val agent = MediationAgent(AdFormat.Interstitial, data("{network: Fake}"), FloatArray(0), null)
        val info = NetworkInfo("Fake", "", "{}", 0)
        // This unit is bound to the agent itself rather than to agent.bidding, so code 2 changes
        // only the unit's loadState and leaves the agent's state at 0.
        val other = BiddingUnit(info, agent)
        MediationRunnable(2, WeakReference(other)).run()
        assertEquals(2, other.loadState)
        assertEquals(0, agent.state)

        // Bound to agent.bidding, the same code triggers a reload, which after idle is one Fake
        // request.
        MediationRunnable(2, WeakReference(BiddingUnit(info, agent.bidding))).run()
        idle()
        assertEquals(1, requests)
        // A collected target does nothing.
        MediationRunnable(0, WeakReference(null)).run()
    }

    @Test
    fun bannerQueueServesMatchingContainersAndFansOutFailures() {
        val manager = MediationManagerImpl(ManagerConfig("med", 1, null))
        manager.remoteSettings = data("{network: Fake, label: ok}")
        val container = AdContainer(activity, manager, size)
        val mismatched = AdContainer(activity, manager, BannerSize(300, 250))
        // loadNextAd creates the 320 by 50 banner agent in bannerAgents; the 300 by 250 container
        // offered to it afterwards must get no content, while the matching one receives the loaded
        // view.
        container.loadNextAd()
        val banner = manager.bannerAgents[size]!!
        banner.tryLoad(mismatched, null)
        idle()
        // An empty queue after idle means the served container has left it, and the mismatched one
        // was not kept.
        assertEquals(0, banner.loadQueue.size)
        assertEquals(1, container.childCount)
        assertSame(container.getChildAt(0), container.adContent!!.agent.getView())
        assertNull(mismatched.adContent)

        val failing = BannerMediationAgent(AdFormat.Banner, data("{network: Fake}"), FloatArray(0), size)
        failing.manager = manager
        // With autoload off, once receives the failure from the unlabelled Fake as code 10, not
        // the network's 3, and leaves the queue.
        val once = AdContainer(activity, manager, size).apply { autoloadEnabled = false }
        failing.tryLoad(once, null)
        failing.tryLoad(container, null)
        idle()
        assertEquals(10, once.error!!.code)
        // The container still shows its ad, so it gets no failure and stays queued for autoload.
        assertNull(container.error)
        assertEquals(1, failing.loadQueue.size)
    }

    @Test
    fun containerBoundToTheFallbackShowsTheHandlersView() {
        // No remoteSettings are given, so loadNext ends at the adHandler, whose view must be in
        // the container without idling the looper.
        val manager = MediationManagerImpl(ManagerConfig("med-last", 1, null))
        val view = View(activity)
        manager.adHandler = object : AdHandler { override fun createView(context: Context) = view }
        val container = AdContainer(activity, manager, size)
        container.loadNextAd()
        manager.bannerAgents[size]!!.loadNext()
        assertSame(view, container.getChildAt(0))
    }

    @Test
    fun placementIdsAndCpmOrder() {
        val info = NetworkInfo("Net", "b", "{}", 0)
        // The key joins the network and the label with an underscore.
        assertEquals("Net_b", info.key)
        // Banner ids get a size suffix only when the matching flag is set: MREC for 300 by 250
        // under the first flag, LEAD for 728 by 90 under the second; an unsupported size or no
        // size gives null.
        assertEquals("banner_IdMREC", info.getPlacementId("Id", 1, BannerSize(300, 250), true, true))
        assertEquals("banner_Id", info.getPlacementId("Id", 1, BannerSize(300, 250), false, true))
        assertEquals("banner_IdLEAD", info.getPlacementId("Id", 1, BannerSize(728, 90), true, true))
        assertEquals("banner_Id", info.getPlacementId("Id", 1, BannerSize(728, 90), true, false))
        assertNull(info.getPlacementId("Id", 1, BannerSize(320, 32), true, true))
        assertNull(info.getPlacementId("Id", 1, null, true, true))
        // Formats 2, 4, 8, 64 and 9 map to these prefixes, while format 3 has none and gives null.
        val prefixes = mapOf(2 to "inter_", 4 to "reward_", 8 to "native_", 64 to "openapp_", 9 to "banner_native_")
        for ((format, prefix) in prefixes) assertEquals(prefix + "Id", info.getPlacementId("Id", format, null, false, false))
        assertNull(info.getPlacementId("Id", 3, null, false, false))
        // parseSettings returns the same object on each call, so its result is cached.
        assertSame(info.parseSettings(), info.parseSettings())

        // CpmComparator sorts by the first value, highest first.
        val pairs = listOf(1.0, 2.5, 0.5).map { ValuePair(it, it) }.sortedWith(CpmComparator())
        assertEquals(listOf(2.5, 1.0, 0.5), pairs.map { it.first })
    }
}
