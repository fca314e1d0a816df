package com.solvovia;

/** The two arguments of a call handed to a CallReceiver later. */
public final class CallArguments {
    public final Object first;
    public final Object second;

    public CallArguments(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
