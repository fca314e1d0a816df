package com.solvovia;

import android.os.Bundle;

/** Hears how far the user has scrolled a shown page. */
public interface EngagementSignalsRelay {
    void onGreatestScrollPercentageIncreased(int scrollPercentage, Bundle extras);
}
