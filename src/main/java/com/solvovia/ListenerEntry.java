package com.solvovia;

import java.util.HashSet;
import java.util.Set;

/** A listener in a listener set, with the event flags gathered for it during one iteration. */
public final class ListenerEntry {
    public final Object listener;
    public final Set<Integer> flags = new HashSet<>();
    public boolean needsIterationFinishedEvent;
    public boolean released;

    public ListenerEntry(Object listener) {
        this.listener = listener;
    }
}
