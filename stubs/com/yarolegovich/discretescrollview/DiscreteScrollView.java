// Stand-in for com.yarolegovich.discretescrollview.DiscreteScrollView: a single row of items scrolled so the
// current item starts at the left edge; a horizontal swipe moves by one item; tells listeners the current item.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvovia.MultiTaskRunnable;

import java.util.ArrayList;

public class DiscreteScrollView extends RecyclerView {
    /** Read (and dropped) by case 12. */
    public static int h;

    private final ArrayList<OnItemChangedListener> listeners = new ArrayList<>();
    private final MultiTaskRunnable notifyItemChanged = new MultiTaskRunnable(this, 12);
    private int current;
    private float downX;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnItemChangedListener(OnItemChangedListener listener) {
        listeners.add(listener);
    }

    public void scrollToPosition(int position) {
        current = position;
        requestLayout();
        notifyCurrentItemChanged();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View item = getChildAt(current);
        if (item != null) {
            scrollTo(item.getLeft(), 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // A swipe of 48dp or more to the left shows the next item, to the right the previous one.
            float swipe = (ev.getX() - downX) / (48 * getResources().getDisplayMetrics().density);
            int next = current + (swipe <= -1 ? 1 : swipe >= 1 ? -1 : 0);
            if (next != current && next >= 0 && next < getChildCount()) {
                scrollToPosition(next);
            }
        }
        return true;
    }

    /** Tells the listeners once the current item has its view, else tries again later. */
    public void notifyCurrentItemChanged() {
        removeCallbacks(notifyItemChanged);
        if (listeners.isEmpty()) {
            return;
        }
        if (getChildAt(current) == null) {
            post(notifyItemChanged);
            return;
        }
        for (OnItemChangedListener listener : listeners) {
            listener.onCurrentItemChanged(current);
        }
    }

    public interface OnItemChangedListener {
        void onCurrentItemChanged(int adapterPosition);
    }
}
