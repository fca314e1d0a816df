/*
 * Adds sorted-map access to WrappedMap by reading the comparator and the first and last keys from
 * the backing map. Subclasses supply the key set, which is built on first request and then reused.
 */
package com.solvovia;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.SortedSet;

/** A WrappedMap over a SortedMap, ordered like it. */
abstract class WrappedSortedMap extends WrappedMap implements SortedMap {
    private SortedSet keySet;

    WrappedSortedMap(MapBackedMultimap multimap, SortedMap map) {
        super(multimap, map);
    }

    /**
     * The cast holds because the constructor accepts only a SortedMap.
     */
    SortedMap backingMap() {
        return (SortedMap) innerMap;
    }

    abstract SortedSet createKeySet();

    /** The key set, created once. */
    SortedSet sortedKeySet() {
        if (keySet == null) {
            keySet = createKeySet();
        }
        return keySet;
    }

    @Override
    public Comparator comparator() {
        return backingMap().comparator();
    }

    @Override
    public Object firstKey() {
        // Throws NoSuchElementException when the map is empty.
        return backingMap().firstKey();
    }

    @Override
    public Object lastKey() {
        return backingMap().lastKey();
    }
}
