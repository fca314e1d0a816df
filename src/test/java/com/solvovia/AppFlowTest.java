/*
 * End-to-end checks of the launcher's three wallpaper lists under Robolectric. They cover loading
 * from the shipped counts, a pull-to-refresh that ends in the empty state, and tapping into each
 * list's preview activity and swiping there. Every test starts from a fully set-up MainActivity.
 * Its background list loads have been drained by settle, so the views are filled before any
 * assertion runs.
 */
package com.solvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvovia.Activity.AIPreviewActivity;
import com.solvovia.Activity.DoublePreviewActivity;
import com.solvovia.Activity.LivePreviewActivity;
import com.solvovia.Activity.MainActivity;
import com.solvovia.Activity.PreviewActivity;
import com.two.sqaure.interactive.fingerprintandedge.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {
    /**
     * Containers are in the same order as the count resources and preview classes that the tests
     * index with the same i.
     */
    private static final int[] LISTS = {R.id.aiList, R.id.doubleList, R.id.liveList};
    private MainActivity main;

    /** Waits for the list loads off the main thread, then runs what they posted to it. */
    static void settle() throws Exception {
        // get() blocks until the empty task has run on LOADS. idle() then runs everything the
        // loads posted to the main looper.
        WallpaperListFragment.LOADS.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void start() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
    }

    private AppWallpaperListBinding list(int containerId) {
        // Each container holds the list layout as its first child, and the binding wraps that
        // child.
        return new AppWallpaperListBinding(((ViewGroup) main.findViewById(containerId)).getChildAt(0));
    }

    private static String name(ViewGroup list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void launcherShowsThreeListsFromShippedCounts() {
        int[] counts = {R.integer.app_ai_wallpaper_count, R.integer.app_double_wallpaper_count, R.integer.app_live_wallpaper_count};
        for (int i = 0; i < 3; i++) {
            AppWallpaperListBinding list = list(LISTS[i]);
            // Each list must show one row fewer than its count resource, so a count of 10 means 9
            // rows, with the empty layout gone and no refresh spinning.
            assertEquals(main.getResources().getInteger(counts[i]) - 1, list.recyclerView.getChildCount());
            assertEquals(View.GONE, list.emptyLayout.getVisibility());
            assertFalse(list.refreshLayout.isRefreshing());
        }
        // Position 1 holds the second file. A double entry joins its two file names with a space.
        // A live entry is matched by pattern against one of three videos rather than by an exact
        // name.
        assertEquals("2.png", name(list(R.id.aiList).recyclerView, 1));
        assertEquals("2.png 2_2.png", name(list(R.id.doubleList).recyclerView, 1));
        assertTrue(name(list(R.id.liveList).recyclerView, 0).matches("vid_[1-3]\\.mp4"));
    }

    @Test
    public void pullReloadsAndACountOfOneShowsTheEmptyLayout() throws Exception {
        // A count of 1 leaves zero rows after the minus-one rule, so the reload must swap the list
        // for the empty layout.
        ContentConfig.getInstance().aiWallpaperCount = 1;
        AppWallpaperListBinding ai = list(R.id.aiList);
        // A down at y 10, a move to y 300 and an up at y 300 make a 290-pixel pull that must start
        // the refresh before settle delivers the reload.
        for (int[] touch : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            ai.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 10, touch[1], 0));
        }
        assertTrue(ai.refreshLayout.isRefreshing());
        settle();
        assertEquals(View.VISIBLE, ai.emptyLayout.getVisibility());
        assertEquals(View.GONE, ai.recyclerView.getVisibility());
        assertFalse(ai.refreshLayout.isRefreshing());
    }

    @Test
    public void tapOpensTheListsPreviewScrolledToThatItem() {
        Class<?>[] previews = {AIPreviewActivity.class, DoublePreviewActivity.class, LivePreviewActivity.class};
        for (int i = 0; i < 3; i++) {
            RecyclerView list = list(LISTS[i]).recyclerView;
            list.getChildAt(2).performClick();
            // Tapping the third row stores its index in the shared selectedPosition and starts the
            // matching preview. That intent is then used to build the preview activity.
            assertEquals(2, WallpaperConstants.selectedPosition);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(previews[i].getName(), intent.getComponent().getClassName());
            PreviewActivity preview = (PreviewActivity) Robolectric.buildActivity(previews[i].asSubclass(PreviewActivity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            DiscreteScrollView shown = preview.binding.scrollView;
            assertEquals(list.getChildCount(), shown.getChildCount());
            assertEquals(name(list, 2), name(shown, 2));
            // The preview must open scrolled so that item 2 sits at the left edge, which needs a
            // positive scroll.
            assertTrue(shown.getScrollX() > 0);
            assertEquals(shown.getChildAt(2).getLeft(), shown.getScrollX());
            // Case 12 tells the preview's listener the current item.
            WallpaperConstants.selectedPosition = 0;
            // selectedPosition is reset to 0 first, so the assertion proves that case 12 wrote 2
            // rather than the value left over from the tap.
            new MultiTaskRunnable(shown, 12).run();
            assertEquals(2, WallpaperConstants.selectedPosition);
            // A swipe to the right shows the previous item, then one to the left the next.
            for (int[] swipe : new int[][] {{10, 200, 1}, {200, 10, 2}}) {
                // Each row holds start x, end x and the expected item. Going from 10 to 200 moves
                // from item 2 to item 1, then 200 to 10 moves from item 1 back to item 2.
                shown.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, swipe[0], 10, 0));
                shown.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, swipe[1], 10, 0));
                // Idling lets the scroll settle before both the selection and the scroll offset
                // are checked.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(swipe[2], WallpaperConstants.selectedPosition);
                assertEquals(shown.getChildAt(swipe[2]).getLeft(), shown.getScrollX());
            }
        }
    }
}
