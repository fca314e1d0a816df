/*
 * Runs MultiTaskRunnable job cases against fragment and dialog objects under Robolectric and
 * checks what each one visibly does. Cases 18 and 19 attach queued fragment adds to a container.
 * Case 11 passes the dialog to the dismiss listener.
 */
package androidx.fragment.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.solvovia.Activity.MainActivity;
import com.solvovia.AiWallpaperFragment;
import com.solvovia.MultiTaskRunnable;
import com.two.sqaure.interactive.fingerprintandedge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FragmentJobsTest {
    @Test
    public void cases18And19RunThePendingFragmentAdds() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup ai = main.findViewById(R.id.aiList);
        FragmentManager fragments = main.getSupportFragmentManager();
        fragments.add(R.id.aiList, new AiWallpaperFragment());
        // Case 18 is given only the aiList container's controller, and the one queued add must
        // raise the child count to 2.
        new MultiTaskRunnable(fragments.controllers.get(R.id.aiList), 18).run();
        assertEquals(2, ai.getChildCount());
        fragments.add(R.id.aiList, new AiWallpaperFragment());
        // Case 19 takes the whole FragmentManager instead of one controller, and the second queued
        // add must raise the count to 3.
        new MultiTaskRunnable(fragments, 19).run();
        assertEquals(3, ai.getChildCount());
    }

    @Test
    public void case11TellsTheDismissListenerTheDialog() {
        DialogFragment dialogFragment = new DialogFragment();
        dialogFragment.mDialog = new Dialog(Robolectric.buildActivity(MainActivity.class).setup().get());
        ArrayList<DialogInterface> dismissed = new ArrayList<>();
        // The listener records every dialog it receives, so the test can check with assertSame
        // that it got the very same dialog and not merely that it ran.
        dialogFragment.mOnDismissListener = dismissed::add;
        new MultiTaskRunnable(dialogFragment, 11).run();
        assertSame(dialogFragment.mDialog, dismissed.get(0));
    }
}
