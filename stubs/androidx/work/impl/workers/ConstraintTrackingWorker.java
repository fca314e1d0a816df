// Stand-in for WorkManager's ConstraintTrackingWorker: starts the worker named in its input data
// once that work's constraints hold (case 7 of com.solvovia.MultiTaskRunnable).
package androidx.work.impl.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.solvovia.MultiTaskRunnable;
import com.solvovia.ResultFuture;

public class ConstraintTrackingWorker extends ListenableWorker {
    public static String h = "ConstraintTrkngWrkr";
    /** Guards d. */
    public final Object c = new Object();
    /** Set once the constraints became unmet. */
    public volatile boolean d;
    public final SettableFuture f = new SettableFuture();
    public ListenableWorker g;

    public ConstraintTrackingWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ResultFuture startWork() {
        getBackgroundExecutor().execute(new MultiTaskRunnable(this, 7));
        return f;
    }
}
