package com.solvovia;

/** Collects playback analytics events. */
public interface EventCollector {
    void onSessionAcquired(Integer windowIndex, MediaPeriodKey periodKey, int state);
}
