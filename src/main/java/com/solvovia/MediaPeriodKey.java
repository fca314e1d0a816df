package com.solvovia;

/** Identifies one media period of a media source. */
public final class MediaPeriodKey {
}
