package com.solvovia;

/** An event sent to each listener of a listener set. */
public interface ListenerEvent {
    void invoke(Object listener);
}
