package com.solvovia;

import java.util.List;
import java.util.NavigableMap;
import java.util.function.Supplier;

/** A multimap kept as a sorted map of keys to value lists. */
final class MapBackedMultimap {
    final NavigableMap map;
    /** Returns a fresh, empty, mutable list on every call. */
    final Supplier<List> listFactory;

    MapBackedMultimap(NavigableMap map, Supplier<List> listFactory) {
        this.map = map;
        this.listFactory = listFactory;
    }

    void put(Object key, Object value) {
        List values = (List) map.get(key);
        if (values == null) {
            values = listFactory.get();
            map.put(key, values);
        }
        values.add(value);
    }

    /** The count of all values, so it stays right whichever view changed a list. */
    int size() {
        int size = 0;
        for (Object values : map.values()) {
            size += ((List) values).size();
        }
        return size;
    }

    /** The keys with their live value lists, as a navigable map that writes through. */
    WrappedNavigableMap asMap() {
        return new WrappedNavigableMap(this, map);
    }
}
