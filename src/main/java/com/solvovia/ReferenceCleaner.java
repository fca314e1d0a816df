package com.solvovia;

import java.lang.ref.ReferenceQueue;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds weak references to active resources. A dedicated daemon thread drains the reference
 * queue and drops each reference once its resource is collected.
 */
final class ReferenceCleaner {
    final ReferenceQueue referenceQueue = new ReferenceQueue();
    final Map<Object, TrackedReference> activeReferences = new ConcurrentHashMap<>();

    ReferenceCleaner() {
        Thread thread = new Thread(new MultiTaskRunnable(this, 1), "reference-cleaner");
        thread.setDaemon(true);
        thread.start();
    }

    /** Tracks resource under key without keeping it alive. */
    void activate(Object key, Object resource) {
        activeReferences.put(key, new TrackedReference(key, resource, referenceQueue));
    }

    void cleanupReference(TrackedReference reference) {
        activeReferences.remove(reference.key, reference);
    }
}
