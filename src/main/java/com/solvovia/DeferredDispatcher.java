package com.solvovia;

/** Hands a deferred code and payload to its delegate. */
public final class DeferredDispatcher {
    public final Delegate delegate;

    public DeferredDispatcher(Delegate delegate) {
        this.delegate = delegate;
    }

    public interface Delegate {
        void dispatch(int code, Object payload);
    }
}
