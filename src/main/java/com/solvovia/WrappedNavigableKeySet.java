/*
 * Presents the keys of a multimap's navigable map as a navigable set. Lookups go straight to the
 * map, and each range or descending view wraps the matching sub-map in a new set over the same
 * multimap. Iteration walks the entries of a WrappedMap over the map, so removal through the
 * iterator, and so each poll, goes through that entry view.
 */
package com.solvovia;

import java.util.AbstractSet;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedSet;

/** Key set of a multimap view. Removing a key removes all its values from the multimap. */
final class WrappedNavigableKeySet extends AbstractSet implements NavigableSet {
    private final MapBackedMultimap multimap;
    private final NavigableMap map;

    WrappedNavigableKeySet(MapBackedMultimap multimap, NavigableMap map) {
        this.multimap = multimap;
        this.map = map;
    }

    /**
     * Sub-maps of a NavigableMap are live views, so a wrapped view changes the same data as this
     * set.
     */
    private NavigableSet over(NavigableMap subMap) {
        return new WrappedNavigableKeySet(multimap, subMap);
    }

    /**
     * Returns null on an empty iterator, as NavigableSet polls require; otherwise it removes and
     * returns the first key it reaches.
     */
    private static Object pollNext(Iterator it) {
        if (!it.hasNext()) {
            return null;
        }
        Object key = it.next();
        it.remove();
        return key;
    }

    @Override
    public Iterator iterator() {
        // Built on each call, so every iterator walks the map as it is at that moment.
        Iterator entries = new EntrySetView(new WrappedMap(multimap, map)).iterator();
        return new Iterator() {
            @Override
            public boolean hasNext() {
                return entries.hasNext();
            }

            @Override
            public Object next() {
                return ((Map.Entry) entries.next()).getKey();
            }

            @Override
            public void remove() {
                entries.remove();
            }
        };
    }

    @Override
    public int size() {
        // Counts distinct keys, not the values stored under them.
        return map.size();
    }

    @Override
    public Comparator comparator() {
        return map.comparator();
    }

    /**
     * Throws NoSuchElementException on an empty set, whereas pollFirst returns null.
     */
    @Override
    public Object first() {
        return map.firstKey();
    }

    @Override
    public Object last() {
        return map.lastKey();
    }

    /**
     * This and the next three return null when no key qualifies.
     */
    @Override
    public Object lower(Object key) {
        return map.lowerKey(key);
    }

    @Override
    public Object floor(Object key) {
        return map.floorKey(key);
    }

    @Override
    public Object ceiling(Object key) {
        return map.ceilingKey(key);
    }

    @Override
    public Object higher(Object key) {
        return map.higherKey(key);
    }

    @Override
    public Object pollFirst() {
        return pollNext(iterator());
    }

    /**
     * Walks the descending view, whose first key is the largest.
     */
    @Override
    public Object pollLast() {
        return pollNext(descendingIterator());
    }

    @Override
    public NavigableSet descendingSet() {
        return over(map.descendingMap());
    }

    @Override
    public Iterator descendingIterator() {
        return descendingSet().iterator();
    }

    @Override
    public NavigableSet subSet(Object from, boolean fromInclusive, Object to, boolean toInclusive) {
        return over(map.subMap(from, fromInclusive, to, toInclusive));
    }

    @Override
    public NavigableSet headSet(Object to, boolean inclusive) {
        return over(map.headMap(to, inclusive));
    }

    @Override
    public NavigableSet tailSet(Object from, boolean inclusive) {
        return over(map.tailMap(from, inclusive));
    }

    /**
     * Half-open: with keys 1, 2 and 3, subSet(1, 3) gives 1 and 2.
     */
    @Override
    public SortedSet subSet(Object from, Object to) {
        return subSet(from, true, to, false);
    }

    @Override
    public SortedSet headSet(Object to) {
        return headSet(to, false);
    }

    /**
     * Includes from itself, as SortedSet requires.
     */
    @Override
    public SortedSet tailSet(Object from) {
        return tailSet(from, true);
    }
}
