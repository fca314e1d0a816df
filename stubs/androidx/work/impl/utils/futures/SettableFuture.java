// Stand-in for WorkManager's SettableFuture: completed once, by a value or by cancelling.
package androidx.work.impl.utils.futures;

import com.solvovia.CancelledState;
import com.solvovia.ResultFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class SettableFuture implements ResultFuture {
    /** The result; a CancelledState once cancelled; null while pending. */
    public volatile Object value;
    private final List<Runnable> listeners = new ArrayList<>();

    /** Sets the result unless one is already there. */
    public void i(Object value) {
        List<Runnable> pending;
        synchronized (this) {
            if (this.value != null) {
                return;
            }
            this.value = value;
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : pending) {
            listener.run();
        }
    }

    public void cancel() {
        i(new CancelledState());
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        Runnable task = () -> executor.execute(listener);
        synchronized (this) {
            if (value == null) {
                listeners.add(task);
                return;
            }
        }
        task.run();
    }

    @Override
    public Object value() {
        return value;
    }
}
