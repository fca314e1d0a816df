// Stand-in for Unity Ads (com.unity3d.ads.UnityAds): initialize, load and show without any network.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
    public enum UnityAdsLoadError { INITIALIZE_FAILED, INTERNAL_ERROR, INVALID_ARGUMENT, NO_FILL, TIMEOUT }

    public enum UnityAdsShowError { NOT_INITIALIZED, NOT_READY, INVALID_ARGUMENT, NO_CONNECTION, INTERNAL_ERROR, TIMEOUT }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    /** Set by a test: the next load fails with this error and message. */
    public static UnityAdsLoadError nextLoadError;
    public static String nextLoadMessage;

    /** The game id the SDK was started with. */
    public static String gameId;

    public static void initialize(Context context, String gameId) {
        UnityAds.gameId = gameId;
    }

    public static void load(String placementId, UnityAdsLoadOptions options, IUnityAdsLoadListener listener) {
        UnityAdsLoadError error = nextLoadError;
        String message = nextLoadMessage;
        nextLoadError = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) listener.onUnityAdsAdLoaded(placementId);
            else listener.onUnityAdsFailedToLoad(placementId, error, message);
        });
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED));
    }
}
