package com.velvovik.internal

import com.solvovia.ManagerState
import java.util.function.Consumer

/** Holds the listener [b] that hears a manager's start-up result. */
class e {
    var b: Consumer<ManagerState>? = null

    fun a(listener: Consumer<ManagerState>) {
        b = listener
    }
}
