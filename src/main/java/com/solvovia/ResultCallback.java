package com.solvovia;

/** Receives a result. */
interface ResultCallback {
    void onResult(Object result);
}
