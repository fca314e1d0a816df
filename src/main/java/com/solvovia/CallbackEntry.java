package com.solvovia;

/** The result callback registered under one key of a ResultRegistry; null once it is gone. */
public final class CallbackEntry {
    public final Callback callback;

    public CallbackEntry(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onResult(Object result);
    }
}
