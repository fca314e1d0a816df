package com.velvovik.internal.consent

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.solvovia.MultiTaskRunnable

/**
 * Settles the sheet of behavior [e] towards the target state [b], one animation frame at a time;
 * [c] tells whether the next step is already posted.
 */
class r(@JvmField val e: BottomSheetBehavior<*>) {
    @JvmField
    var b = 0

    @JvmField
    var c = false

    private val step = MultiTaskRunnable(this, 6)

    fun a(state: Int) {
        val view = e.viewRef?.get() ?: return
        b = state
        if (!c) {
            view.postOnAnimation(step)
            c = true
        }
    }
}
