package com.solvovia;

/** The value a future holds once it has been cancelled. */
public final class CancelledState {
}
