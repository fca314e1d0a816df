// Stand-in for Material's BottomSheetBehavior: the sheet's offsets and state; a state change slides
// the sheet view there frame by frame.
package com.google.android.material.bottomsheet;

import android.view.View;

import com.solvovia.DragHelper;
import com.solvovia.SheetBehaviorBase;
import com.velvovik.internal.consent.StateSettlingTracker;

import java.lang.ref.WeakReference;

public class BottomSheetBehavior<V extends View> extends SheetBehaviorBase {
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    public DragHelper viewDragHelper;
    public int state = STATE_COLLAPSED;
    public WeakReference<V> viewRef;
    public int insetTop;
    public int gestureInsetBottom;
    public int peekHeight;
    public int collapsedOffset;
    public int parentHeight;
    public int fitToContentsOffset;
    public boolean fitToContents = true;
    private boolean draggable = true;
    private final StateSettlingTracker settler = new StateSettlingTracker(this);

    /** Kept for the touch handling, which this stand-in leaves out. */
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public int getState() {
        return state;
    }

    /** Without a sheet view the state is only recorded; with one the view settles there. */
    public void setState(int state) {
        V view = viewRef == null ? null : viewRef.get();
        if (view == null) {
            setStateInternal(state);
        } else {
            startSettling(view, false, state);
        }
    }

    public void setStateInternal(int state) {
        this.state = state;
    }

    /** Slides child to the top of state; the state becomes SETTLING until it arrives. */
    public void startSettling(View child, boolean releasing, int state) {
        int top = state == STATE_COLLAPSED ? collapsedOffset
                : state == STATE_HIDDEN ? parentHeight
                : fitToContents ? fitToContentsOffset : insetTop;
        if (viewDragHelper != null && viewDragHelper.smoothSlideViewTo(child, top)) {
            setStateInternal(STATE_SETTLING);
            settler.continueSettlingToState(state);
        } else {
            setStateInternal(state);
        }
    }

    public int calculatePeekHeight() {
        return peekHeight + gestureInsetBottom;
    }
}
