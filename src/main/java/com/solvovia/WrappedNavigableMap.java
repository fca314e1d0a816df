/*
 * Presents a multimap's sorted key-to-collection map as a NavigableMap, with every lookup and
 * range operation passed to the underlying navigable map. Entries found through navigation go
 * through wrapEntry, while key-only methods return the raw keys unchanged. Head, tail, sub and
 * descending maps are new wrappers around the matching views of the underlying map with the same
 * owning multimap, so they remain live views rather than copies. Polling copies an entry's values
 * into a fresh list from the owner's list factory, removes the entry through an iterator and
 * returns an unmodifiable snapshot.
 */
package com.solvovia;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

public final class WrappedNavigableMap extends WrappedSortedMap implements NavigableMap {
    public final MapBackedMultimap owner;

    /**
     * The multimap is kept in owner so derived maps and polled entries can use the same multimap.
     */
    public WrappedNavigableMap(MapBackedMultimap multimap, NavigableMap navigableMap) {
        super(multimap, navigableMap);
        this.owner = multimap;
    }

    @Override
    public final SortedSet createKeySet() {
        // Keys are exposed through a navigable key set built over the owner and the underlying
        // map.
        return new WrappedNavigableKeySet(this.owner, backingMap());
    }

    @Override
    public final SortedSet sortedKeySet() {
        return (NavigableSet) super.sortedKeySet();
    }

    @Override // java.util.NavigableMap
    public final Map.Entry ceilingEntry(Object obj) {
        // A null from the underlying map means no matching key and is passed back as is;
        // lowerEntry, floorEntry, higherEntry, firstEntry and lastEntry follow the same rule.
        Map.Entry ceilingEntry = backingMap().ceilingEntry(obj);
        if (ceilingEntry == null) {
            return null;
        }
        return wrapEntry(ceilingEntry);
    }

    @Override // java.util.NavigableMap
    public final Object ceilingKey(Object obj) {
        return backingMap().ceilingKey(obj);
    }

    @Override // java.util.NavigableMap
    public final NavigableSet descendingKeySet() {
        // The descending key set is taken from a descending wrapper, so it reads keys in reverse
        // order.
        return ((WrappedNavigableMap) descendingMap()).navigableKeySet();
    }

    @Override // java.util.NavigableMap
    public final NavigableMap descendingMap() {
        NavigableMap descendingMap = backingMap().descendingMap();
        MapBackedMultimap multimap = this.owner;
        return new WrappedNavigableMap(multimap, descendingMap);
    }

    /**
     * Returns null when the iterator is exhausted, so polling an empty map yields null.
     */
    public final FixedEntry pollEntry(Iterator it) {
        if (!it.hasNext()) {
            return null;
        }
        Map.Entry entry = (Map.Entry) it.next();
        // The values are copied before it.remove(), so the returned entry does not depend on what
        // removal does to the backing collection.
        Collection<Object> collection = (List) this.owner.listFactory.get();
        collection.addAll((Collection) entry.getValue());
        it.remove();
        return new FixedEntry(entry.getKey(), Collections.unmodifiableList((List) collection));
    }

    @Override
    public final NavigableMap backingMap() {
        // innerMap is stored as a SortedMap; this wrapper is only built from a NavigableMap, which
        // makes the narrowing cast hold.
        return (NavigableMap) ((SortedMap) innerMap);
    }

    @Override // java.util.NavigableMap
    public final Map.Entry firstEntry() {
        Map.Entry firstEntry = backingMap().firstEntry();
        if (firstEntry == null) {
            return null;
        }
        return wrapEntry(firstEntry);
    }

    @Override // java.util.NavigableMap
    public final Map.Entry floorEntry(Object obj) {
        Map.Entry floorEntry = backingMap().floorEntry(obj);
        if (floorEntry == null) {
            return null;
        }
        return wrapEntry(floorEntry);
    }

    @Override // java.util.NavigableMap
    public final Object floorKey(Object obj) {
        return backingMap().floorKey(obj);
    }

    @Override // java.util.NavigableMap
    public final SortedMap headMap(Object obj) {
        // Follows the SortedMap rule: the head excludes the given key.
        return headMap(obj, false);
    }

    @Override // java.util.NavigableMap
    public final Map.Entry higherEntry(Object obj) {
        Map.Entry higherEntry = backingMap().higherEntry(obj);
        if (higherEntry == null) {
            return null;
        }
        return wrapEntry(higherEntry);
    }

    @Override // java.util.NavigableMap
    public final Object higherKey(Object obj) {
        return backingMap().higherKey(obj);
    }

    @Override
    public final Set keySet() {
        // keySet, sortedKeySet and navigableKeySet all return the same navigable key set from the
        // superclass.
        return (NavigableSet) super.sortedKeySet();
    }

    @Override // java.util.NavigableMap
    public final Map.Entry lastEntry() {
        Map.Entry lastEntry = backingMap().lastEntry();
        if (lastEntry == null) {
            return null;
        }
        return wrapEntry(lastEntry);
    }

    @Override // java.util.NavigableMap
    public final Map.Entry lowerEntry(Object obj) {
        Map.Entry lowerEntry = backingMap().lowerEntry(obj);
        if (lowerEntry == null) {
            return null;
        }
        return wrapEntry(lowerEntry);
    }

    @Override // java.util.NavigableMap
    public final Object lowerKey(Object obj) {
        return backingMap().lowerKey(obj);
    }

    @Override // java.util.NavigableMap
    public final NavigableSet navigableKeySet() {
        return (NavigableSet) super.sortedKeySet();
    }

    @Override // java.util.NavigableMap
    public final Map.Entry pollFirstEntry() {
        // Polls the lowest key by taking the first item of the ascending entry set.
        return pollEntry(((EntrySetView) entrySet()).iterator());
    }

    @Override // java.util.NavigableMap
    public final Map.Entry pollLastEntry() {
        // Polls the highest key through the descending view's entry iterator, so the removal
        // reaches the underlying map.
        return pollEntry(((EntrySetView) ((WrappedMap) descendingMap()).entrySet()).iterator());
    }

    @Override // java.util.NavigableMap
    public final SortedMap subMap(Object obj, Object obj2) {
        // The lower bound is inclusive and the upper exclusive: subMap(2, 5) covers keys 2, 3 and
        // 4.
        return subMap(obj, true, obj2, false);
    }

    @Override // java.util.NavigableMap
    public final SortedMap tailMap(Object obj) {
        // The tail includes the given key.
        return tailMap(obj, true);
    }

    @Override // java.util.NavigableMap
    public final NavigableMap headMap(Object obj, boolean z) {
        // Range views share the owner, so changes made through them reach the same underlying map.
        NavigableMap headMap = backingMap().headMap(obj, z);
        MapBackedMultimap multimap = this.owner;
        return new WrappedNavigableMap(multimap, headMap);
    }

    @Override // java.util.NavigableMap
    public final NavigableMap subMap(Object obj, boolean z, Object obj2, boolean z2) {
        NavigableMap subMap = backingMap().subMap(obj, z, obj2, z2);
        MapBackedMultimap multimap = this.owner;
        return new WrappedNavigableMap(multimap, subMap);
    }

    @Override // java.util.NavigableMap
    public final NavigableMap tailMap(Object obj, boolean z) {
        NavigableMap tailMap = backingMap().tailMap(obj, z);
        MapBackedMultimap multimap = this.owner;
        return new WrappedNavigableMap(multimap, tailMap);
    }
}
