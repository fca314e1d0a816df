package com.solvovia;

import java.util.HashSet;
import java.util.Set;

/** A task waiting in a queue until it is completed. */
final class QueuedTask {
    final TaskQueue queue;

    QueuedTask(TaskQueue queue) {
        this.queue = queue;
        queue.pending.add(this);
    }

    static final class TaskQueue {
        final Set<QueuedTask> pending = new HashSet<>();

        void complete(QueuedTask task) {
            pending.remove(task);
        }
    }
}
