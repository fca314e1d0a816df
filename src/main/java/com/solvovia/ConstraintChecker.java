package com.solvovia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/** Checks the constraints of the work specs it tracks against the device's current state. */
final class ConstraintChecker {
    private final Context context;
    private List<WorkSpecRecord> specs = Collections.emptyList();

    ConstraintChecker(Context context, Executor taskExecutor, ConstraintTrackingWorker callback) {
        this.context = context;
    }

    void replace(List<WorkSpecRecord> specs) {
        this.specs = specs;
    }

    boolean areAllConstraintsMet(String workSpecId) {
        for (WorkSpecRecord spec : specs) {
            if (spec.id.equals(workSpecId) && spec.requiresNetwork && !isNetworkConnected()) {
                return false;
            }
        }
        return true;
    }

    private boolean isNetworkConnected() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
