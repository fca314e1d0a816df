package com.velvovik.internal.consent

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.solvovia.MultiTaskRunnable

/**
 * Settles the sheet of [behavior] towards the [targetState], one animation frame at a time;
 * [isContinueSettlingRunnablePosted] tells whether the next step is already posted.
 */
class StateSettlingTracker(@JvmField val behavior: BottomSheetBehavior<*>) {
    @JvmField
    var targetState = 0

    @JvmField
    var isContinueSettlingRunnablePosted = false

    private val step = MultiTaskRunnable(this, 6)

    fun continueSettlingToState(state: Int) {
        val view = behavior.viewRef?.get() ?: return
        targetState = state
        if (!isContinueSettlingRunnablePosted) {
            view.postOnAnimation(step)
            isContinueSettlingRunnablePosted = true
        }
    }
}
