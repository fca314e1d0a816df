// Stand-in for WorkManager's CoroutineWorker: runs doWork() as a job that is cancelled when its
// future is (case 8 of com.solvovia.MultiTaskRunnable).
package androidx.work;

import android.content.Context;

import androidx.work.impl.utils.futures.SettableFuture;

import com.solvovia.CancellableJob;
import com.solvovia.MultiTaskRunnable;
import com.solvovia.ResultFuture;

import java.util.concurrent.FutureTask;

public abstract class CoroutineWorker extends ListenableWorker {
    private final SettableFuture future = new SettableFuture();
    /**
     * A doWork exception leaves future unset here; CoroutineWorker sets it as the future's
     * failure.
     */
    private final FutureTask<Object> work = new FutureTask<>(() -> {
        future.i(doWork());
        return null;
    });
    private final CancellableJob job = cause -> work.cancel(true);

    public CoroutineWorker(Context context, WorkerParameters params) {
        super(context, params);
        future.addListener(new MultiTaskRunnable(this, 8), getBackgroundExecutor());
    }

    public abstract Object doWork() throws Exception;

    @Override
    public ResultFuture startWork() {
        getBackgroundExecutor().execute(work);
        return future;
    }

    public SettableFuture getFuture$work_runtime_ktx_release() {
        return future;
    }

    public CancellableJob getJob$work_runtime_ktx_release() {
        return job;
    }
}
