// Stand-in for androidx.fragment.app.FragmentActivity (obfuscated o): an Activity hosting fragments through its s.
package androidx.fragment.app;

import android.app.Activity;

public class o extends Activity {
    private final s fragments = new s(this);

    public s getSupportFragmentManager() {
        return fragments;
    }
}
