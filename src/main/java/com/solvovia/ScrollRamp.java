package com.solvovia;

/**
 * The ramp of an auto-scroll. Its value r rises from 0 to 0.5 over rampUpDuration after start and,
 * after stop, from 1 - stopValue to 1 over rampDownDuration. The speed factor 4r - 4r² follows it.
 */
final class ScrollRamp {
    final int rampUpDuration = 500;
    final int rampDownDuration = 500;
    float targetVelocity;
    long startTime;
    long stopTime;
    long deltaTime;
    float stopValue;

    float getValueAt(long time) {
        if (time < startTime) {
            return 0f;
        }
        if (stopTime < 0 || time < stopTime) {
            return 0.5f * Math.min(1f, (time - startTime) / (float) rampUpDuration);
        }
        return 1f - stopValue + stopValue * Math.min(1f, (time - stopTime) / (float) rampDownDuration);
    }
}
