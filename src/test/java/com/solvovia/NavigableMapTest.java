/*
 * Tests the NavigableMap view that MapBackedMultimap.asMap returns over a TreeMap of ArrayList
 * values. Navigation must return live value lists. Removals through key sets, remove and sub-maps
 * must write through to the multimap's value count. Polls must return unmodifiable copies, and
 * lookups must follow the backing map's comparator.
 */
package com.solvovia;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

/** The navigable map view of a list multimap. */
@RunWith(RobolectricTestRunner.class)
public class NavigableMapTest {
    private final MapBackedMultimap multimap = new MapBackedMultimap(new TreeMap(), ArrayList::new);
    private final NavigableMap view = multimap.asMap();

    {
        // Keys are the digits 1, 3, 5 and 7, and key 1 holds two values, so the multimap starts
        // with five values under four keys.
        for (String value : new String[] {"1a", "1b", "3c", "5d", "7e"}) {
            multimap.put(value.charAt(0) - '0', value);
        }
    }

    private static String keys(Map map) {
        return map.keySet().toString();
    }

    @Test
    public void navigatesLiveListsAndWritesThrough() {
        // The entry was fetched before 3f was put, yet it still shows 3f, so entry values are live
        // lists.
        Map.Entry entry = view.ceilingEntry(2);
        multimap.put(3, "3f");
        assertEquals("[3c, 3f]", entry.getValue().toString());
        assertEquals(5, view.floorKey(6));
        assertEquals("[1a, 1b]", view.lowerEntry(3).getValue().toString());
        assertNull(view.higherEntry(7));
        assertEquals(7, view.descendingMap().firstKey());
        assertTrue(view.keySet().remove(1));
        assertTrue(view.navigableKeySet().tailSet(5, false).remove(7));
        assertEquals("[3, 5]", keys(view));
        // Six values minus 1a, 1b and 7e leaves 3.
        assertEquals(3, multimap.size());
    }

    @Test
    public void lookupsFollowTheBackingOrderAndRemoveReturnsTheValues() {
        MapBackedMultimap fruit = new MapBackedMultimap(new TreeMap(String.CASE_INSENSITIVE_ORDER), ArrayList::new);
        fruit.put("Kiwi", "k");
        // The backing TreeMap's case-insensitive comparator lets kiwi and KIWI both find Kiwi.
        assertEquals("[k]", fruit.asMap().get("kiwi").toString());
        assertTrue(fruit.asMap().containsKey("KIWI"));
        // remove returns the removed value list, and null once the key is gone, leaving 3c, 3d...
        // values under keys 3, 5 and 7, three in all.
        assertEquals("[1a, 1b]", view.remove(1).toString());
        assertNull(view.remove(1));
        assertEquals(3, multimap.size());
    }

    @Test
    public void pollsReturnCopiesAndRemoveKeys() {
        Map.Entry first = view.pollFirstEntry();
        assertEquals("1=[1a, 1b]", first.toString());
        // The polled entry's list is an unmodifiable copy, so clearing it must throw.
        assertThrows(UnsupportedOperationException.class, () -> ((List) first.getValue()).clear());
        assertEquals(7, view.pollLastEntry().getKey());
        assertEquals("[3, 5]", keys(view));
        assertEquals(2, multimap.size());
        view.pollFirstEntry();
        view.pollLastEntry();
        assertNull(view.pollFirstEntry());
        assertNull(view.pollLastEntry());
        assertEquals(0, multimap.size());
    }

    @Test
    public void subMapsKeepTheirBounds() {
        // headMap and subMap exclude their upper bound, and tailMap includes its lower one.
        // Clearing sub must drop keys 1 and 3 and their three values from the multimap.
        assertEquals("[1]", keys(view.headMap(3)));
        assertEquals("[3, 5, 7]", keys(view.tailMap(3)));
        SortedMap sub = view.subMap(1, 5);
        assertEquals("[1, 3]", keys(sub));
        assertNull(sub.get(5));
        sub.clear();
        assertEquals("[5, 7]", keys(view));
        assertEquals(2, multimap.size());
    }
}
