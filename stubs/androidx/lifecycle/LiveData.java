// Stand-in for LiveData: a value holder whose posted values are delivered on the main thread
// (case 22 of com.solvovia.MultiTaskRunnable).
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import com.solvovia.MultiTaskRunnable;

public class LiveData {
    /** Marks "no value pending". */
    public static final Object NOT_SET = new Object();
    /** Guards mPendingData. */
    public final Object mDataLock = new Object();
    /** The posted value not yet delivered. */
    public volatile Object mPendingData = NOT_SET;
    private final MultiTaskRunnable postValueRunnable = new MultiTaskRunnable(this, 22);
    private volatile Object value;

    /** Hands value to the main thread; values posted before delivery replace each other. */
    public void postValue(Object value) {
        boolean post;
        synchronized (mDataLock) {
            post = mPendingData == NOT_SET;
            mPendingData = value;
        }
        if (post) {
            new Handler(Looper.getMainLooper()).post(postValueRunnable);
        }
    }

    /** Sets the value. */
    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
