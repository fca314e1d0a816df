package com.solvovia;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

/**
 * Scrolls a ListView on every animation frame while auto-scroll is on, at a speed that ramps up
 * after start and down after stop.
 */
final class ListAutoScroller {
    final View targetView;
    final ListView listView;
    final ScrollRamp scroller = new ScrollRamp();
    boolean animating;
    boolean needsReset;
    boolean needsCancel;
    private MultiTaskRunnable runnable;

    ListAutoScroller(ListView listView) {
        this.targetView = listView;
        this.listView = listView;
    }

    /** Starts scrolling at velocity pixels per millisecond (negative scrolls up). */
    void startAnimating(float velocity) {
        scroller.targetVelocity = velocity;
        if (runnable == null) {
            runnable = new MultiTaskRunnable(this, 5);
        }
        animating = true;
        needsReset = true;
        needsCancel = true;
        targetView.postOnAnimation(runnable);
    }

    /** Ramps the speed down from its current value; scrolling ends after rampDownDuration. */
    void stopAnimating() {
        long now = AnimationUtils.currentAnimationTimeMillis();
        scroller.stopValue = scroller.getValueAt(now);
        scroller.stopTime = now;
    }

    /** Whether the list can still scroll in the ramp's direction. */
    boolean shouldAnimate() {
        float velocity = scroller.targetVelocity;
        return velocity != 0 && listView.canScrollList(velocity > 0 ? 1 : -1);
    }
}
