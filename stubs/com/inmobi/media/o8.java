// Stand-in for InMobi's internal timer target (com.inmobi.media.o8): its two tasks reach it through a weak reference.
package com.inmobi.media;

import java.lang.ref.WeakReference;

public final class o8 {
    private final Runnable first;
    private final Runnable second;

    public o8(Runnable first, Runnable second) {
        this.first = first;
        this.second = second;
    }

    public static void a(WeakReference<?> ref) {
        o8 target = (o8) ref.get();
        if (target != null) target.first.run();
    }

    public static void b(WeakReference<?> ref) {
        o8 target = (o8) ref.get();
        if (target != null) target.second.run();
    }
}
