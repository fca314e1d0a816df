/*
 * Drives MultiTaskRunnable with different targets and task codes and checks the UI effect of each:
 * a dialog shown, a list auto-scrolled and then stopped, a removed view's transition ended, views
 * hidden, a state drawable rebuilt and a scrollbar fade resumed. The main looper runs only when
 * idle advances it, so the time-based cases depend on Robolectric's virtual clock, not wall time.
 * scroller builds a laid-out ListView whose touch handler counts ACTION_CANCEL events into the
 * shared cancels field, which autoScrollFollowsRampAndStops then reads.
 */
package com.solvovia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** Cases 2, 5, 9, 10, 16 and 17. */
@RunWith(RobolectricTestRunner.class)
public class UiJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private int cancels;

    /**
     * Moves the main looper's virtual clock forward by the given milliseconds and runs every task
     * due in that span; the ramp and fade timings below rely on it.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ListAutoScroller scroller(int items) {
        ListView list = new ListView(app) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Only cancel events are counted; autoScrollFollowsRampAndStops expects exactly
                // one after two scroll steps.
                cancels += event.getActionMasked() == MotionEvent.ACTION_CANCEL ? 1 : 0;
                return super.onTouchEvent(event);
            }
        };
        // nCopies gives the adapter the requested number of empty rows; with 100 rows the list has
        // more content than its height, while with 2 the test expects nothing to scroll.
        list.setAdapter(new ArrayAdapter<>(app, android.R.layout.simple_list_item_1, Collections.nCopies(items, "")));
        // An exact 300 by 300 measure and layout gives the list real child positions, which the
        // scroll assertion reads through getChildAt(0).getTop().
        int spec = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        list.measure(spec, spec);
        list.layout(0, 0, 300, 300);
        return new ListAutoScroller(list);
    }

    @Test
    public void showsDialog() {
        Dialog dialog = new Dialog(app);
        new MultiTaskRunnable(dialog, 2).run();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void autoScrollFollowsRampAndStops() {
        ListAutoScroller scroller = scroller(100);
        scroller.startAnimating(0.2f);
        MultiTaskRunnable step = new MultiTaskRunnable(scroller, 5);
        step.run();
        idle(250);
        // The 37.5 px traced below lands on whole pixels as 37, so the first child's top ends at
        // -37.
        step.run();
        // r = 0.25 after 250 of 500 ms ramp-up: 250 × 0.75 × 0.2 = 37.5 px.
        assertEquals(-37, scroller.listView.getChildAt(0).getTop());
        assertEquals(1, cancels);
        scroller.stopAnimating();
        // The wait of 501 ms is just past the 500 ms ramp, and the step that follows must leave
        // animating false.
        idle(501);
        step.run();
        assertFalse(scroller.animating);
        // Two rows fit inside the list, so a single step ends the animation at once.
        ListAutoScroller full = scroller(2);
        full.startAnimating(0.2f);
        new MultiTaskRunnable(full, 5).run();
        assertFalse(full.animating);
        ListAutoScroller unstarted = scroller(100);
        // Setting the velocity and the animating flag directly skips startAnimating, and the step
        // is then expected to throw.
        unstarted.scroller.targetVelocity = 0.2f;
        unstarted.animating = true;
        assertThrows(RuntimeException.class, () -> new MultiTaskRunnable(unstarted, 5).run());
    }

    @Test
    public void transitionEndsAndViewsHide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        View view = new View(activity);
        container.addView(view);
        activity.setContentView(container);
        // Running pending main-loop work attaches the container to the window before the
        // transition starts.
        idle(0);
        // startViewTransition keeps the removed view attached until the transition ends, and code
        // 9 must end it.
        container.startViewTransition(view);
        container.removeView(view);
        assertTrue(view.isAttachedToWindow());
        TransitionEndTask.AnimationInfo info = new TransitionEndTask.AnimationInfo();
        new MultiTaskRunnable(new TransitionEndTask(container, view, info), 9).run();
        assertFalse(view.isAttachedToWindow());
        assertTrue(info.completed);
        // Code 10 takes a list of views; the same view listed twice must still end INVISIBLE.
        new MultiTaskRunnable(new ArrayList<>(Collections.nCopies(2, view)), 10).run();
        assertEquals(View.INVISIBLE, view.getVisibility());
    }

    @Test
    public void stateDrawableIsRebuiltAndScrollbarFades() {
        StatefulView view = new StatefulView(app);
        // Refreshing once before disabling gives code 16 a changed state to rebuild the background
        // from, which must then be gray.
        view.refreshDrawableState();
        view.setEnabled(false);
        new MultiTaskRunnable(view, 16).run();
        assertEquals(Color.GRAY, ((ColorDrawable) view.getBackground()).getColor());
        ScrollbarFader fader = new ScrollbarFader();
        // With animationState 1 and the animator already running for 100 ms, code 17 must leave
        // the value within 0.01 of where it was, and the fade must still reach 0 after a further
        // 500 ms.
        fader.animationState = 1;
        fader.fadeAnimator.start();
        idle(100);
        float current = (Float) fader.fadeAnimator.getAnimatedValue();
        new MultiTaskRunnable(fader, 17).run();
        assertEquals(current, (Float) fader.fadeAnimator.getAnimatedValue(), 0.01f);
        idle(500);
        assertEquals(0f, (Float) fader.fadeAnimator.getAnimatedValue(), 0f);
        // A fader that was never set up must stay unstarted after code 17.
        ScrollbarFader hidden = new ScrollbarFader();
        new MultiTaskRunnable(hidden, 17).run();
        assertFalse(hidden.fadeAnimator.isStarted());
    }
}
