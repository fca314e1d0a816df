package com.solvovia;

import android.os.Bundle;

/** Carries a browser tab's callback to the side that reports navigation events. */
public final class TabsCallbackStub {
    public final Callback callback;

    public TabsCallbackStub(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onNavigationEvent(int navigationEvent, Bundle extras);
    }
}
