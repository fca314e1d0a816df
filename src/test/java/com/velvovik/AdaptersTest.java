/*
 * Exercises the ad-network adapters: a registry that creates and caches adapters by network name,
 * Unity interstitial and banner wrappers, Yandex error and revenue helpers, and Firebase event
 * logging. The test class itself is the MediationListener and AdPaidShowCallback for every ad it
 * drives. It records loads, closes, show failures, shows and revenue as strings in events, so each
 * test can check callback order as one list. Error mappings are checked through ShadowLog messages
 * of the form "(code): message".
 */
package com.velvovik;

import static com.unity3d.ads.UnityAds.UnityAdsShowError.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solvovia.*;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.*;
import com.velvovik.adapters.UnityAdapter;
import com.velvovik.adapters.unity.*;
import com.velvovik.adapters.yandex.YandexUtils;
import com.velvovik.internal.MediationData;
import com.velvovik.internal.consent.AdapterRegistry;
import com.velvovik.internal.mediation.MediationListener;
import com.velvovik.internal.mediation.NetworkInfo;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.*;
import com.yandex.mobile.ads.common.AdRequestError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest implements MediationListener, AdPaidShowCallback {
    private final List<String> events = new ArrayList<>();

    public void onAdLoaded(AdAgent agent) { events.add("loaded"); }
    /**
     * onAdFailed and onClicked record nothing, so load failures are seen only through the log
     * assertions.
     */
    public void onAdFailed(AdAgent agent) { }
    public void onClicked() { }
    public void onClosed() { events.add("closed"); }
    public void onShowFailed(String message) { events.add(message); }
    public void onShown(AdImpressionInfo info) { events.add("shown"); }
    public void onRevenuePaid(AdImpressionInfo info) { events.add("revenue " + info.revenue); }

    /**
     * Runs every main-looper task that is due; loads and load failures reach the listener only
     * after this.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private static void assertLogged(String... parts) {
        // Each part must appear in at least one captured log message; the part is also the
        // assertion message, so a failure names the text that was absent.
        for (String part : parts) assertTrue(part, ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(part)));
    }

    @Test
    public void registryCreatesUnityOnceWhoseAgentLoads() throws Exception {
        ServiceLocator.contextService.context = RuntimeEnvironment.getApplication();
        AdapterRegistry registry = new AdapterRegistry(new HashMap<>(), null);
        assertTrue(registry.hasAdapter("Unity") && registry.hasAdapter("DSPExchange"));
        MediationAdapter unity = registry.getOrCreateAdapter("Unity");
        // Asking twice returns the same instance, so the registry caches each adapter it creates.
        assertSame(unity, registry.getOrCreateAdapter("Unity"));
        // An unknown name returns null, writes the not-found log line and is not added to the
        // known names.
        assertNull(registry.getOrCreateAdapter("Nowhere"));
        assertLogged("Create [Nowhere] adapter not found");
        assertFalse(registry.hasAdapter("Nowhere"));
        // Settings are a JSON string; the Unity adapter takes GameID and inter_PlacementID from
        // it, as the gameId and placement assertions below confirm.
        NetworkInfo info = new NetworkInfo("Unity", "", "{\"GameID\":\"7\",\"inter_PlacementID\":\"video\"}", 0);
        MediationData data = new MediationData(new JSONObject());
        // Malformed settings are applied with debugMode on, and the test expects the failure in
        // the log; debugMode is turned off before the valid settings are applied.
        ServiceLocator.debugMode = true;
        AdapterRegistry.applySettings(new NetworkInfo("Unity", "", "broken", 0), data, unity);
        ServiceLocator.debugMode = false;
        assertLogged("Apply settings failed");
        AdapterRegistry.applySettings(info, data, unity);
        unity.initialize();
        assertEquals("7", UnityAds.gameId);
        MediationAgent agent = unity.initAgent(AdFormat.Interstitial, info, null);
        assertEquals("video", agent.getPlacementId());
        agent.listener = this;
        // The load is posted, so events stays empty until idle runs the main looper.
        agent.requestAd();
        idle();
        assertEquals(List.of("loaded"), events);
    }

    @Test
    public void unityLoadErrorsMapToCodes() {
        UnityInterstitialAd ad = new UnityInterstitialAd("p");
        String lastId = null;
        // Each load error is forced on the next request in turn, and the creative identifier must
        // change after every failed load.
        for (UnityAds.UnityAdsLoadError error : UnityAds.UnityAdsLoadError.values()) {
            UnityAds.nextLoadError = error;
            UnityAds.nextLoadMessage = "bad";
            ad.requestAd();
            idle();
            assertNotEquals(lastId, lastId = ad.getCreativeIdentifier());
        }
        // Each expected line pairs the code an error maps to with the message that survives: some
        // errors keep the supplied text, some drop it to null, and one substitutes a fixed text.
        assertLogged("(0): Not initialized", "(0): bad", "(6): bad", "(3): null", "(2): null");
    }

    @Test
    public void unityShowReportsOnlyRealFailures() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityInterstitialAd ad = new UnityInterstitialAd("p");
        ad.showCallback = this;
        ad.showAd(activity);
        idle();
        // Of the failure messages below, only "offline" and "broken" may reach onShowFailed; "t",
        // "i" and "Show Invocation Timeout" must not appear in events.
        ad.onUnityAdsShowComplete("p", UnityAds.UnityAdsShowCompletionState.SKIPPED);
        ad.onUnityAdsShowFailure("p", NO_CONNECTION, "offline");
        ad.onUnityAdsShowFailure("p", TIMEOUT, "t");
        ad.onUnityAdsShowFailure("p", INTERNAL_ERROR, "i");
        ad.onUnityAdsShowFailure("p", NOT_READY, "Show Invocation Timeout");
        ad.onUnityAdsShowFailure("p", NOT_READY, "broken");
        activity.finish();
        // Showing on a finishing activity reports a fixed failure message and then a close.
        ad.showAd(activity);
        assertEquals(List.of("shown", "closed", "closed", "offline", "closed", "broken", "closed",
                "Target activity is finishing", "closed"), events);
    }

    @Test
    public void failedUnityBannerIsDestroyedAndMapped() {
        UnityBannerAd ad = new UnityBannerAd("b");
        BannerView view = new BannerView(Robolectric.buildActivity(Activity.class).get(), "b", UnityBannerSize.standard);
        view.setListener(ad);
        ad.bannerView = view;
        // A failure on the attached view, even with null error info, must clear bannerView and
        // detach the listener once the looper runs.
        ad.onBannerFailedToLoad(view, null);
        idle();
        assertNull(ad.bannerView);
        assertNull(view.getListener());
        // The later failures pass a null view, so only the mapping is exercised; null error info
        // maps to code 0 with an unknown-error message.
        ad.onBannerFailedToLoad(null, new BannerErrorInfo("x", BannerErrorCode.NO_FILL));
        ad.onBannerFailedToLoad(null, new BannerErrorInfo("webview", BannerErrorCode.WEBVIEW_ERROR));
        assertLogged("(0): Unknown error", "(3): null", "(0): webview");
    }

    @Test
    public void yandexMapsErrorsAndRevenue() {
        MediationAgent owner = new MediationAgent("y");
        owner.showCallback = this;
        // Codes 2 through 5 are checked against the log lines below; only the first and last keep
        // their descriptions.
        for (int code = 2; code < 6; code++) YandexUtils.reportLoadError(owner, new AdRequestError(code, "d" + code));
        assertLogged("(6): d2", "(2): null", "(3): null", "(0): d5");
        // Revenue is read from the revenueUSD field of the callback's JSON; malformed JSON and a
        // null callback still report a show but no revenue.
        YandexUtils.reportRevenue(owner, () -> "{\"revenueUSD\":0.25}");
        YandexUtils.reportRevenue(owner, () -> "not json");
        YandexUtils.reportRevenue(owner, null);
        assertEquals(List.of("shown", "revenue 0.25", "shown", "shown"), events);
    }

    @Test
    public void logEventResolvesFirebaseOnceAndReachesIt() {
        ServiceLocator.contextService.context = RuntimeEnvironment.getApplication();
        AdapterRegistry registry = new AdapterRegistry();
        // The first logEvent stores a FirebaseAnalytics instance in state, and the second call
        // must reuse that same instance.
        registry.logEvent(new Bundle(), "ad_impression");
        Object firebase = registry.state;
        registry.logEvent(new Bundle(), "ad_click");
        assertSame(firebase, registry.state);
        List<?> logged = ((FirebaseAnalytics) firebase).events;
        // Logged events are stored as Pairs whose first element is the event name, and the last
        // one must come from the second call.
        assertEquals("ad_click", ((android.util.Pair<?, ?>) logged.get(logged.size() - 1)).first);
    }
}
