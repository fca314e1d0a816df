// Stand-in for androidx.fragment.app.SpecialEffectsController (obfuscated f): the fragment operations
// pending on one container of an o screen.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class f {
    private final o host;
    private final int containerId;
    final ArrayList<Fragment> pending = new ArrayList<>();

    f(o host, int containerId) {
        this.host = host;
        this.containerId = containerId;
    }

    /** executePendingOperations: creates each pending fragment's view in the container. */
    public void d() {
        ViewGroup container = host.findViewById(containerId);
        for (Fragment fragment : pending) {
            View view = fragment.onCreateView(host.getLayoutInflater(), container, null);
            container.addView(view);
            fragment.onViewCreated(view, null);
        }
        pending.clear();
    }
}
