package com.solvovia;

import android.app.Activity;

import com.velvovik.internal.ManagerState;

/**
 * A manager seen from outside: load, readiness per format, show, id and state.
 */
public interface AdManagerContract {
    void load();

    boolean isEnabled();

    boolean isAdReady(AdFormat type);

    void show(Activity activity, AdShowCallback callback);

    String managerId();

    ManagerState managerState();
}
