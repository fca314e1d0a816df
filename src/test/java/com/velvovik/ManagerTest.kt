/*
 * Starts MediationManagerImpl against a local SettingsServer that serves settings.json, and checks
 * what start-up applies: adapter eCPM floors, refresh and interval settings, consent defaults,
 * user info and the saved loading mode. Each manager reports its outcome through the ManagerConfig
 * callback into results. drain alternates between the main looper and the SDK worker looper so
 * that the request, the response and the callbacks all finish before the assertions run. setUp
 * points the SDK at the server through a system property and resets privacy, consent and
 * last-shown values held in static objects that every test shares.
 */
package com.velvovik

import adserver.SettingsServer
import android.app.Activity
import android.os.Looper
import com.solvovia.AdImpressionInfo
import com.solvovia.AdShowCallback
import com.solvovia.AdsSdk
import com.solvovia.ManagerState
import com.velvovik.adapters.bigo.AdapterUtils
import com.velvovik.internal.consent.ConsentTask
import com.velvovik.internal.impl.MediationManagerImpl
import com.velvovik.internal.impl.ManagerConfig
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.sdk.base.SdkThreads
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ManagerTest {
    private val results = ArrayList<ManagerState>()
    private val events = ArrayList<String>()
    /**
     * Nullable so that refusedConnectionIsReportedOnce can stop the server early, after which
     * tearDown skips it.
     */
    private var server: SettingsServer? = SettingsServer(File("stubs/adserver/settings.json"), 0)

    private val callback = object : AdShowCallback {
        override fun onClicked() { events.add("clicked") }
        override fun onClosed() { events.add("closed") }
        override fun onShowFailed(message: String) { events.add("failed: $message") }
        override fun onShown(info: AdImpressionInfo) { events.add("shown") }
    }

    @Before
    fun setUp() {
        // The SDK takes the server address from this property, so it must be set before any
        // manager is created.
        System.setProperty("velvovik.server", server!!.url)
        ServiceLocator.contextService.context = RuntimeEnvironment.getApplication()
        ServiceLocator.privacy.gdprStatus = 0
        ServiceLocator.privacy.ccpaStatus = 0
        ServiceLocator.consentFlow.inProgress = false
        ServiceLocator.consentFlow.pendingFlow = null
        // Resetting the last show time keeps a show from an earlier test out of showInterstitial's
        // interval check.
        AdapterUtils.lastShownAt = 0
    }

    @After
    fun tearDown() {
        server?.stop()
    }

    // Runs the main thread and the SDK thread until the start-up chain has settled.
    private fun drain() = repeat(4) {
        // Four passes cover the hops between the two threads during start-up; each pass empties
        // both loopers once.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(SdkThreads.worker.looper).idle()
    }

    private fun start(id: String): MediationManagerImpl {
        // Every report from the manager lands in results, so results.single() also proves there
        // was exactly one.
        val manager = MediationManagerImpl(ManagerConfig(id, 2) { results.add(it) })
        drain()
        return manager
    }

    @Test
    fun startUpAppliesTheServedSettings() {
        // Set before the first start so that start-up saves it; the second start-up must then
        // bring back 3 after the value is overwritten.
        AdsSdk.settings.loadingMode = 3
        start("core-start")

        assertNull(results.single().error)
        // Unity's eCPM per format raised to the banner / interstitial / rewarded floors.
        assertArrayEquals(floatArrayOf(0.5f, 2.5f, 4f), ServiceLocator.adapters.findAdapter("Unity")!!.adTypeECPM, 0f)
        assertEquals(45, AdsSdk.settings.bannerRefresh)
        assertEquals(60, AdsSdk.settings.interstitialInterval)
        // consentDefaults 7: GDPR filled as accepted (1), CCPA as not opted out (2).
        assertEquals(1, ServiceLocator.privacy.gdprStatus)
        assertEquals(2, ServiceLocator.privacy.ccpaStatus)
        assertEquals("DEU", ServiceLocator.userInfo.l)
        assertEquals("127.0.0.1", ServiceLocator.userInfo.j)

        // The local load mode was saved; a later start-up restores it.
        AdsSdk.settings.loadingMode = -1
        start("core-restart")
        assertEquals(3, AdsSdk.settings.loadingMode)
    }

    @Test
    fun refusedConnectionIsReportedOnce() {
        // The server is stopped before start, so the settings request fails and produces the
        // "Connection failed" report.
        server!!.stop()
        server = null
        val manager = start("core-offline")
        assertEquals("Connection failed", results.single().error)

        // The same key again is ignored.
        manager.applySettings(null, "Connection failed")
        drain()
        assertEquals(1, results.size)
    }

    @Test
    fun startUpWaitsForConsent() {
        // While a consent flow is in progress, the manager holds its report back, so results stays
        // empty.
        ServiceLocator.consentFlow.inProgress = true
        val manager = start("core-consent")
        assertTrue(results.isEmpty())

        // Status 1 through ConsentTask ends the flow, and the held report then arrives for this
        // same manager.
        ConsentTask(1, ServiceLocator.consentFlow, null).run()
        drain()
        assertEquals(manager, results.single().manager)
    }

    @Test
    fun showInterstitial() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A manager that was never started, built with a null callback, fails the show at once
        // with the message for code 1002.
        MediationManagerImpl(ManagerConfig("core-off", 0, null)).showInterstitial(activity, callback)
        assertEquals(listOf("failed: " + AdapterUtils.errorMessage(1002)), events)

        val manager = start("core-show")
        // postStart begins loading, and after drain an interstitial must be ready.
        manager.postStart()
        drain()
        assertTrue(manager.isInterstitialReady())
        events.clear()
        manager.showInterstitial(activity, callback)
        drain()
        // One show produces "shown" and then "closed", both delivered by the drain.
        assertEquals(listOf("shown", "closed"), events)

        // The 60 s interval from the settings has not passed.
        manager.showInterstitial(activity, callback)
        // The interval failure is reported synchronously, so no drain is needed before reading it.
        assertEquals("failed: " + AdapterUtils.errorMessage(2001), events.last())
    }
}
