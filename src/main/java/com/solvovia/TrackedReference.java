package com.solvovia;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** A weak reference to a resource that remembers the key it is tracked under. */
final class TrackedReference extends WeakReference<Object> {
    final Object key;

    TrackedReference(Object key, Object resource, ReferenceQueue queue) {
        super(resource, queue);
        this.key = key;
    }
}
