package com.solvovia;

import androidx.work.impl.workers.ConstraintTrackingWorker;

/**
 * Runs when a delegate worker's result is there: passes it on to the tracking worker, or asks
 * for a retry if the constraints became unmet meanwhile.
 */
final class FutureCallbackTask implements Runnable {
    private final ConstraintTrackingWorker worker;
    private final ResultFuture future;

    /** The flag and id come from the merged call site; only id 8 is started here. */
    FutureCallbackTask(ConstraintTrackingWorker worker, ResultFuture future, boolean flag, int id) {
        this.worker = worker;
        this.future = future;
    }

    @Override
    public void run() {
        synchronized (worker.c) {
            if (worker.d) {
                worker.f.i(new RetryResult());
            } else {
                worker.f.i(future.value());
            }
        }
    }
}
