/*
 * Carries a network's info with a CPM fixed at construction and reported by getCpm, and sets
 * status code 1 when created. isRequestAllowed always returns false.
 */
package com.velvovik.internal.mediation;

import com.velvovik.mediation.AdNetworkInfo;
import com.velvovik.mediation.BaseMediationInfo;
import com.solvovia.Checks;

public final class FixedCpmInfo extends BaseMediationInfo {

    public final double cpm;

    public FixedCpmInfo(AdNetworkInfo info, double cpm) {
        super("", info);
        Checks.checkParameter(info, "info");
        this.cpm = cpm;
        setStatusCode$com_velvovik_sdk_android(1);
    }

    @Override
    public double getCpm() {
        return cpm;
    }

    @Override
    public boolean isRequestAllowed$com_velvovik_sdk_android() {
        return false;
    }
}
