// Stand-in for androidx.fragment.app.FragmentManager (obfuscated s): adds fragments' views to their containers
// when the posted commit runs.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;

import com.solvovia.MultiTaskRunnable;

import java.util.LinkedHashMap;

public class s {
    private final o host;
    /** The special-effects controller of each container with pending fragments, by container id. */
    final LinkedHashMap<Integer, f> controllers = new LinkedHashMap<>();
    private final MultiTaskRunnable execCommit = new MultiTaskRunnable(this, 19);

    s(o host) {
        this.host = host;
    }

    /** beginTransaction().add(containerViewId, fragment).commit() in one call. */
    public void add(int containerViewId, Fragment fragment) {
        fragment.host = host;
        if (controllers.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(execCommit);
        }
        controllers.computeIfAbsent(containerViewId, id -> new f(host, id)).pending.add(fragment);
    }

    /** execPendingActions: each container's controller runs its pending operations. */
    public void x(boolean allowStateLoss) {
        for (f controller : controllers.values()) {
            new MultiTaskRunnable(controller, 18).run();
        }
        controllers.clear();
    }
}
