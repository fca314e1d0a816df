/*
 * Receives each agent that finishes loading or fails.
 */
package com.velvovik.internal.mediation;

import com.velvovik.mediation.AdAgent;

public interface MediationListener {
    void onAdLoaded(AdAgent agent);

    void onAdFailed(AdAgent agent);
}
