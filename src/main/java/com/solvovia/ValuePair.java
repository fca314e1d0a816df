package com.solvovia;

/**
 * Two values kept together, for example a network and its price floor.
 */
public final class ValuePair {
    public final Object first;
    public final Object second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
