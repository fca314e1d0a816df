// Stand-in for InMobi's internal dispatcher (com.inmobi.media.m1): forwards a value to the listener given.
package com.inmobi.media;

public final class m1 {
    public static void a(m1 dispatcher, ib listener, int value) {
        listener.onEvent(value);
    }
}
