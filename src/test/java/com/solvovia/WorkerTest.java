/*
 * Runs ConstraintTrackingWorker with the Delegate worker below and checks which result comes back:
 * the delegate's value, a FailureResult or a RetryResult. params packs the delegate class name and
 * the throw and lose flags into the worker's input Data, and run can insert a WorkSpec row for the
 * job id before it starts the worker and reads the value of its future. Delegate reads the same
 * flags: lose fires onLost on every registered network callback while it runs, and throw makes
 * startWork throw. The last test checks that a CoroutineWorker whose future is already cancelled
 * never reaches doWork.
 */
package com.solvovia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.work.*;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.UUID;

/** Cases 7 and 8. */
@RunWith(RobolectricTestRunner.class)
public class WorkerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The fully qualified name of Delegate, which is the form the class-name argument takes.
     */
    private static final String OK = Delegate.class.getName();

    public static class Delegate extends ListenableWorker {
        public Delegate(Context context, WorkerParameters params) {
            super(context, params);
        }

        @Override
        public ResultFuture startWork() {
            if (mWorkerParams.inputData.getString("lose") != null) {
                // Firing onLost on each registered callback makes the network vanish while the
                // delegate is running, and the tests expect that to turn the outcome into a
                // RetryResult.
                shadowOf(getApplicationContext().getSystemService(ConnectivityManager.class)).getNetworkCallbacks().forEach(callback -> callback.onLost(null));
            }
            if (mWorkerParams.inputData.getString("throw") != null) {
                throw new IllegalStateException();
            }
            // A completed future holding "done" is what the forwarding test expects back
            // unchanged.
            SettableFuture result = new SettableFuture();
            result.i("done");
            return result;
        }
    }

    private WorkerParameters params(String delegate, boolean throwing, boolean losesNetwork) {
        HashMap<String, String> input = new HashMap<>();
        // ConstraintTrackingWorker reads the delegate class name from this key; passing null
        // leaves it without a delegate, which must fail.
        input.put("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME", delegate);
        // Flags are either "1" or null, because Delegate only checks whether getString returns
        // null.
        input.put("throw", throwing ? "1" : null);
        input.put("lose", losesNetwork ? "1" : null);
        // Runnable::run as the executor runs background work inline on the calling thread, so
        // startWork has finished before value() is read.
        return new WorkerParameters(UUID.randomUUID(), new Data(input), Runnable::run, new WorkerFactory());
    }

    /** losesNetwork: the network goes away while the delegate runs. */
    private Object run(String delegate, boolean throwing, boolean stored, boolean losesNetwork) {
        WorkerParameters params = params(delegate, throwing, losesNetwork);
        if (stored) {
            // Without this row the worker finds no stored spec for its id, and the third case of
            // missingDelegateOrSpecFailsAndUnmetConstraintsRetry expects a FailureResult.
            WorkRuntime.getInstance(app).workDatabase.openHelper.getWritableDatabase().sqliteDatabase
                    .execSQL("INSERT INTO WorkSpec VALUES (?, ?)", new Object[] {params.id.toString(), 1});
        }
        return new ConstraintTrackingWorker(app, params).startWork().value();
    }

    @Test
    public void delegateResultIsForwardedOrRetriedOnNetworkLoss() {
        assertEquals("done", run(OK, false, true, false));
        assertTrue(run(OK, false, true, true) instanceof RetryResult);
    }

    @Test
    public void missingDelegateOrSpecFailsAndUnmetConstraintsRetry() {
        assertTrue(run(null, false, true, false) instanceof FailureResult);
        assertTrue(run("com.solvovia.NoSuchWorker", false, true, false) instanceof FailureResult);
        assertTrue(run(OK, false, false, false) instanceof FailureResult);
        // With no active network the constraints are unmet, so even a stored spec and a valid
        // delegate must produce a RetryResult.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(run(OK, false, true, false) instanceof RetryResult);
    }

    @Test
    public void throwingDelegateFailsOrRetriesByD() {
        // A throwing delegate fails the job, unless the network was lost first; then the result is
        // a RetryResult.
        assertTrue(run(OK, true, true, false) instanceof FailureResult);
        assertTrue(run(OK, true, true, true) instanceof RetryResult);
    }

    @Test
    public void cancelledFutureCancelsTheJob() {
        boolean[] ran = {false};
        CoroutineWorker worker = new CoroutineWorker(app, params(OK, false, false)) {
            @Override
            public Object doWork() {
                return ran[0] = true;
            }
        };
        // The future is cancelled before startWork runs, and startWork must then skip doWork.
        worker.getFuture$work_runtime_ktx_release().cancel();
        worker.startWork();
        assertFalse(ran[0]);
    }
}
