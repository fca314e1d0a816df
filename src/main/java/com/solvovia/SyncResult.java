package com.solvovia;

/** A result that is known at once, without launching anything. */
public final class SyncResult {
    public final Object value;

    public SyncResult(Object value) {
        this.value = value;
    }
}
