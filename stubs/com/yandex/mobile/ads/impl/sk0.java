// Stand-in for Yandex Mobile Ads' internal listener set (com.yandex.mobile.ads.impl.sk0): sends an event to each listener.
package com.yandex.mobile.ads.impl;

import java.util.concurrent.CopyOnWriteArraySet;

public final class sk0 {
    public interface a {
        void invoke(Object listener, int eventFlag);
    }

    public static void b(CopyOnWriteArraySet<?> listeners, int eventFlag, a event) {
        for (Object listener : listeners) {
            event.invoke(listener, eventFlag);
        }
    }
}
