// Stand-in for AppLovin's internal listener (com.applovin.impl.y6) and its dispatcher y6.a.
package com.applovin.impl;

public interface y6 {
    void onEvent(a dispatcher, int value);

    final class a {
        public static void a(a dispatcher, y6 listener, int value) {
            listener.onEvent(dispatcher, value);
        }
    }
}
