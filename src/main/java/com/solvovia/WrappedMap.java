package com.solvovia;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Map view of a multimap's keys: each entry carries the key's live value list. */
class WrappedMap extends AbstractMap {
    final MapBackedMultimap multimap;
    final Map innerMap;

    WrappedMap(MapBackedMultimap multimap, Map innerMap) {
        this.multimap = multimap;
        this.innerMap = innerMap;
    }

    Map.Entry wrapEntry(Map.Entry entry) {
        return new FixedEntry(entry.getKey(), (List) entry.getValue());
    }

    @Override
    public Object get(Object key) {
        return innerMap.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return innerMap.containsKey(key);
    }

    /** Takes the key out and returns its values in a new list, as the polls do; null when absent. */
    @Override
    public Object remove(Object key) {
        List values = (List) innerMap.remove(key);
        if (values == null) {
            return null;
        }
        List removed = multimap.listFactory.get();
        removed.addAll(values);
        values.clear();
        return removed;
    }

    @Override
    public Set entrySet() {
        return new EntrySetView(this);
    }
}
