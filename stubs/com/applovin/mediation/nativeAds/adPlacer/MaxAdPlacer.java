// Stand-in for AppLovin's native ad placer (com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer): forwards position updates to its listener.
package com.applovin.mediation.nativeAds.adPlacer;

import java.util.Collection;

public class MaxAdPlacer {
    public interface Listener {
        void onAdsUpdated(int position, Collection<?> positions);
    }

    private final Listener listener;

    public MaxAdPlacer(Listener listener) {
        this.listener = listener;
    }

    public static void b(MaxAdPlacer placer, int position, Collection<?> positions) {
        placer.listener.onAdsUpdated(position, positions);
    }
}
