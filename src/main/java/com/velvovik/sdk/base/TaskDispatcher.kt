package com.velvovik.sdk.base

/** Runs tasks on the main thread. */
object TaskDispatcher {
    /** Runs [task] now when called on the main thread, else posts it there. */
    @JvmStatic
    fun post(task: Runnable) {
        SdkThreads.runOnMain(task)
    }
}
