// Stand-in for androidx.fragment.app.FragmentManager (obfuscated s): adds fragments' views to their containers
// when the posted commit runs.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.solvovia.MultiTaskRunnable;

import java.util.ArrayList;

public class s {
    private final o host;
    private final ArrayList<Fragment> pending = new ArrayList<>();
    private final MultiTaskRunnable execCommit = new MultiTaskRunnable(this, 19);

    s(o host) {
        this.host = host;
    }

    /** beginTransaction().add(containerViewId, fragment).commit() in one call. */
    public void add(int containerViewId, Fragment fragment) {
        fragment.host = host;
        fragment.containerId = containerViewId;
        if (pending.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(execCommit);
        }
        pending.add(fragment);
    }

    /** execPendingActions: creates each pending fragment's view in its container. */
    public void x(boolean allowStateLoss) {
        for (Fragment fragment : pending) {
            ViewGroup container = host.findViewById(fragment.containerId);
            View view = fragment.onCreateView(host.getLayoutInflater(), container, null);
            container.addView(view);
            fragment.onViewCreated(view, null);
        }
        pending.clear();
    }
}
