package com.solvovia;

import java.util.List;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    // The index of the last element, -1 for an empty list
    public static int lastIndex(List list) {
        return list.size() - 1;
    }
}
