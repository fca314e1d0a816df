package com.solvovia;

/** Tracks a media source and reports its events to an event collector. */
public final class MediaSourceTracker {
    public final EventCollector eventCollector;

    public MediaSourceTracker(EventCollector eventCollector) {
        this.eventCollector = eventCollector;
    }
}
