package com.solvovia;

import android.content.Context;
import android.view.View;
import android.widget.OverScroller;

/** Slides a view vertically to a target top, one step each time continueSettling() is called. */
public class DragHelper {
    private final OverScroller scroller;
    private View view;

    public DragHelper(Context context) {
        scroller = new OverScroller(context);
    }

    /** Starts sliding child to finalTop; false when it is already there. */
    public boolean smoothSlideViewTo(View child, int finalTop) {
        int dy = finalTop - child.getTop();
        if (dy == 0) {
            return false;
        }
        view = child;
        scroller.startScroll(0, child.getTop(), 0, dy);
        return true;
    }

    /** Moves the view to the scroller's current position; true while it is still settling. */
    public boolean continueSettling() {
        if (view == null) {
            return false;
        }
        boolean settling = scroller.computeScrollOffset() && !scroller.isFinished();
        view.offsetTopAndBottom(scroller.getCurrY() - view.getTop());
        if (!settling) {
            view = null;
        }
        return settling;
    }
}
