package com.solvovia;

/** The payload of an event that carries nothing. */
public final class EmptyPayload {
    public static final EmptyPayload INSTANCE = new EmptyPayload();

    private EmptyPayload() {
    }
}
