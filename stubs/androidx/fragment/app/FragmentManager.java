// Stand-in for androidx.fragment.app.FragmentManager: adds fragments' views to their containers
// when the posted commit runs.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;

import com.solvovia.MultiTaskRunnable;

import java.util.LinkedHashMap;

public class FragmentManager {
    private final FragmentActivity host;
    /** The special-effects controller of each container with pending fragments, by container id. */
    final LinkedHashMap<Integer, SpecialEffectsController> controllers = new LinkedHashMap<>();
    private final MultiTaskRunnable execCommit = new MultiTaskRunnable(this, 19);

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    /** beginTransaction().add(containerViewId, fragment).commit() in one call. */
    public void add(int containerViewId, Fragment fragment) {
        fragment.host = host;
        if (controllers.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(execCommit);
        }
        controllers.computeIfAbsent(containerViewId, id -> new SpecialEffectsController(host, id)).pending.add(fragment);
    }

    /** Each container's controller runs its pending operations. */
    public void execPendingActions(boolean allowStateLoss) {
        for (SpecialEffectsController controller : controllers.values()) {
            new MultiTaskRunnable(controller, 18).run();
        }
        controllers.clear();
    }
}
