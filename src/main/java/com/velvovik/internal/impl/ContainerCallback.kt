package com.velvovik.internal.impl

import com.solvovia.LoadError

/**
 * Hands a load failure to its container on the main thread.
 */
class ContainerCallback(
    private val container: AdContainer,
    agent: Any?,
    private val error: LoadError,
    loaded: Boolean,
    content: Any?,
    kind: Int
) : Runnable {
    override fun run() {
        container.error = error
    }
}
