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
    public Set entrySet() {
        return new EntrySetView(this);
    }
}
