// Stand-in for the DRM session event listener bundled in Yandex Mobile Ads (com.monetization.ads.exo.drm.f) and its dispatcher f.a.
package com.monetization.ads.exo.drm;

public interface f {
    void onDrmSessionAcquired(int windowIndex, int state);

    final class a {
        public final int windowIndex;

        public a(int windowIndex) {
            this.windowIndex = windowIndex;
        }

        public static void e(a dispatcher, f listener, int state) {
            listener.onDrmSessionAcquired(dispatcher.windowIndex, state);
        }
    }
}
