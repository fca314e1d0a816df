package com.velvovik.internal.mediation;

import com.solvovia.ValuePair;

import java.util.Comparator;

// Orders pairs by their numeric second value, highest first
public final class CpmComparator implements Comparator {
    @Override
    public int compare(Object left, Object right) {
        // The arguments are swapped to sort in descending order. For example, 2.5 sorts before
        // 1.0.
        return Integer.valueOf(Float.compare(((Number) ((ValuePair) right).second).floatValue(), ((Number) ((ValuePair) left).second).floatValue()));
    }
}
