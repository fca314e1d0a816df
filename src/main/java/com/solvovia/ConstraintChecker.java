/*
 * Tracks work specs for a ConstraintTrackingWorker and reports whether a spec's network constraint
 * holds right now. replace() supplies the specs. The first time they need a network, it registers
 * a default-network callback. On a network loss, that callback sets the worker's d flag under its
 * c lock. FutureCallbackTask reads that flag to ask for a retry instead of passing the result on.
 */
package com.solvovia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Checks the constraints of the work specs it tracks against the device's current state. While it
 * tracks a spec that needs a network, losing the network marks the worker's constraints unmet.
 */
final class ConstraintChecker {
    private final Context context;
    private final ConstraintTrackingWorker worker;
    private List<WorkSpecRecord> specs = Collections.emptyList();
    /**
     * Set once the callback is registered, so later replace calls never register it a second time.
     */
    private boolean watchingNetwork;

    private final ConnectivityManager.NetworkCallback networkLoss = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onLost(Network network) {
            // Checks the current list, so a loss after the specs stop needing a network changes
            // nothing.
            if (needsNetwork()) {
                synchronized (worker.c) {
                    worker.d = true;
                }
            }
        }
    };

    ConstraintChecker(Context context, Executor taskExecutor, ConstraintTrackingWorker callback) {
        this.context = context;
        this.worker = callback;
    }

    void replace(List<WorkSpecRecord> specs) {
        this.specs = specs;
        if (!watchingNetwork && needsNetwork()) {
            watchingNetwork = true;
            connectivity().registerDefaultNetworkCallback(networkLoss);
        }
    }

    private boolean needsNetwork() {
        for (WorkSpecRecord spec : specs) {
            if (spec.requiresNetwork) {
                return true;
            }
        }
        return false;
    }

    boolean areAllConstraintsMet(String workSpecId) {
        for (WorkSpecRecord spec : specs) {
            // Specs with another id or no network requirement never fail this check, so an unknown
            // id returns true.
            if (spec.id.equals(workSpecId) && spec.requiresNetwork && !isNetworkConnected()) {
                return false;
            }
        }
        return true;
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private boolean isNetworkConnected() {
        NetworkInfo info = connectivity().getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
