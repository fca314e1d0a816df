// Stand-in for WorkManager's ListenableWorker: a worker with its parameters, started by startWork().
package androidx.work;

import android.content.Context;

import com.solvovia.ResultFuture;

import java.util.UUID;
import java.util.concurrent.Executor;

public abstract class ListenableWorker {
    private final Context context;
    public final WorkerParameters mWorkerParams;

    /**
     * Null arguments are accepted here; ListenableWorker throws IllegalArgumentException for a
     * null context or parameters.
     */
    public ListenableWorker(Context context, WorkerParameters params) {
        this.context = context;
        this.mWorkerParams = params;
    }

    public Context getApplicationContext() {
        return context.getApplicationContext();
    }

    public UUID getId() {
        return mWorkerParams.id;
    }

    public Data getInputData() {
        return mWorkerParams.inputData;
    }

    public Executor getBackgroundExecutor() {
        return mWorkerParams.backgroundExecutor;
    }

    /** Short tasks share the background executor. */
    public Executor getTaskExecutor() {
        return mWorkerParams.backgroundExecutor;
    }

    public WorkerFactory getWorkerFactory() {
        return mWorkerParams.workerFactory;
    }

    public abstract ResultFuture startWork();
}
