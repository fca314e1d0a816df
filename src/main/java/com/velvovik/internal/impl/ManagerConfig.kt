package com.velvovik.internal.impl

import com.solvovia.ManagerState
import java.util.function.Consumer

/**
 * Configuration a manager is created with: its [id], the enabled [formats] (AdFormat flags
 * OR-ed) and the optional [initListener] that hears the start-up result.
 */
class ManagerConfig(val id: String, val formats: Int, val initListener: Consumer<ManagerState>?)
