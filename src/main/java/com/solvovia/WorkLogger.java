package com.solvovia;

import android.util.Log;

/** Log output of the work runtime, written to the Android log. */
final class WorkLogger {
    private static final WorkLogger INSTANCE = new WorkLogger();

    static WorkLogger get() {
        return INSTANCE;
    }

    void error(String tag, String message, Throwable... errors) {
        Log.e(tag, message, errors.length > 0 ? errors[0] : null);
    }

    void debug(String tag, String message, Throwable... errors) {
        Log.d(tag, message, errors.length > 0 ? errors[0] : null);
    }
}
