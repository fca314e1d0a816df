package com.solvovia;

/** Hears the status a consent flow ends with. */
public interface ConsentCallback {
    void onConsentResult(int status);
}
