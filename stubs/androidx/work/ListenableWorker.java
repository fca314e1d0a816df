// Stand-in for WorkManager's ListenableWorker: a worker with its parameters, started by startWork().
package androidx.work;

import android.content.Context;

import com.solvovia.ResultFuture;

import java.util.UUID;
import java.util.concurrent.Executor;

public abstract class ListenableWorker {
    private final Context context;
    public final WorkerParameters b;

    public ListenableWorker(Context context, WorkerParameters params) {
        this.context = context;
        this.b = params;
    }

    public Context getApplicationContext() {
        return context.getApplicationContext();
    }

    public UUID getId() {
        return b.id;
    }

    public Data getInputData() {
        return b.inputData;
    }

    public Executor getBackgroundExecutor() {
        return b.backgroundExecutor;
    }

    /** Short tasks share the background executor. */
    public Executor getTaskExecutor() {
        return b.backgroundExecutor;
    }

    public WorkerFactory getWorkerFactory() {
        return b.workerFactory;
    }

    public abstract ResultFuture startWork();
}
