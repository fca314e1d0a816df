package com.velvovik.internal.impl

import com.solvovia.ManagerState
import java.util.function.Consumer

/**
 * Configuration a manager is created with: its id [c], the enabled formats [e] (AdFormat flags
 * OR-ed) and the optional listener [b] that hears the start-up result.
 */
class g(val c: String, val e: Int, val b: Consumer<ManagerState>?)
