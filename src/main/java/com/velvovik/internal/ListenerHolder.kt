package com.velvovik.internal

import com.solvovia.ManagerState
import java.util.function.Consumer

/** Holds the [listener] that hears a manager's start-up result. */
class ListenerHolder {
    var listener: Consumer<ManagerState>? = null

    fun register(listener: Consumer<ManagerState>) {
        this.listener = listener
    }
}
