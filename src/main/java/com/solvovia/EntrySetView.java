/*
 * Presents the entries of the WrappedMap's inner map, each passed through wrapEntry, with the size
 * taken from the inner map.
 */
package com.solvovia;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Entry set of a WrappedMap. Removing an entry removes the key from the backing map and clears the
 * removed value list.
 */
final class EntrySetView extends AbstractSet {
    private final WrappedMap view;

    EntrySetView(WrappedMap view) {
        this.view = view;
    }

    @Override
    public Iterator iterator() {
        Iterator<Map.Entry> entries = view.innerMap.entrySet().iterator();
        return new Iterator() {
            private Map.Entry current;

            @Override
            public boolean hasNext() {
                return entries.hasNext();
            }

            @Override
            public Object next() {
                current = entries.next();
                return view.wrapEntry(current);
            }

            // Needs a prior next call. It keeps the value list before removing the entry so it can
            // clear the list afterwards, and any wrapper still holding that list then sees no
            // values.
            @Override
            public void remove() {
                List values = (List) current.getValue();
                entries.remove();
                values.clear();
            }
        };
    }

    @Override
    public int size() {
        // Counts keys, not values.
        return view.innerMap.size();
    }
}
