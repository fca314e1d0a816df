package com.solvovia;

import java.util.AbstractMap;
import java.util.List;

/** An entry whose value cannot be replaced. */
final class FixedEntry extends AbstractMap.SimpleImmutableEntry {
    FixedEntry(Object key, List value) {
        super(key, value);
    }
}
