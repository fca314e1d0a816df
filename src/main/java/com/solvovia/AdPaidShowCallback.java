package com.solvovia;

/** A show callback that also hears the revenue paid for an impression. */
public interface AdPaidShowCallback extends AdShowCallback {
    void onRevenuePaid(AdImpressionInfo info);
}
