package com.solvovia;

/** A listener that forwards what it hears to its owner. */
public final class ForwardingListener {
    public final MediaSourceTracker owner;

    public ForwardingListener(MediaSourceTracker owner) {
        this.owner = owner;
    }
}
