package com.solvovia;

/** Receives a deferred call: its two arguments and a code. */
public interface CallReceiver {
    void receive(Object first, Object second, int code);
}
