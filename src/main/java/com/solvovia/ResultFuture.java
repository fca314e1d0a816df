package com.solvovia;

import java.util.concurrent.Executor;

/** A result that arrives later. */
public interface ResultFuture {
    /** Runs listener on executor once the result is there (at once if it already is). */
    void addListener(Runnable listener, Executor executor);

    /** The result, or null while there is none. */
    Object value();
}
