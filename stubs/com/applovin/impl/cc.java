// Stand-in for AppLovin's internal listener set (com.applovin.impl.cc): sends an event to each listener.
package com.applovin.impl;

import java.util.concurrent.CopyOnWriteArraySet;

public final class cc {
    public interface a {
        void invoke(Object listener, int eventFlag);
    }

    public static void b(CopyOnWriteArraySet<?> listeners, int eventFlag, a event) {
        for (Object listener : listeners) {
            event.invoke(listener, eventFlag);
        }
    }
}
