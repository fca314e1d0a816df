/*
 * Lazily builds one runtime for the process, whose work database is created with the application
 * context rather than the caller's context.
 */
package com.solvovia;

import android.content.Context;

/** The process's work runtime, holding the work database. */
final class WorkRuntime {
    private static WorkRuntime instance;
    final AppDatabase workDatabase;

    private WorkRuntime(Context context) {
        workDatabase = new AppDatabase(context, "androidx.work.workdb", false);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    static synchronized WorkRuntime getInstance(Context context) {
        if (instance == null) {
            instance = new WorkRuntime(context.getApplicationContext());
        }
        return instance;
    }
}
