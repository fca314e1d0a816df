package com.solvovia;

import java.util.concurrent.CancellationException;

/** Running work that can be cancelled. */
public interface CancellableJob {
    void cancel(CancellationException cause);
}
