// Stand-in for androidx.fragment.app.SpecialEffectsController: the fragment operations
// pending on one container of a FragmentActivity screen.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class SpecialEffectsController {
    private final FragmentActivity host;
    private final int containerId;
    final ArrayList<Fragment> pending = new ArrayList<>();

    SpecialEffectsController(FragmentActivity host, int containerId) {
        this.host = host;
        this.containerId = containerId;
    }

    /** Creates each pending fragment's view in the container. */
    public void executePendingOperations() {
        ViewGroup container = host.findViewById(containerId);
        for (Fragment fragment : pending) {
            View view = fragment.onCreateView(host.getLayoutInflater(), container, null);
            container.addView(view);
            fragment.onViewCreated(view, null);
        }
        pending.clear();
    }
}
