package com.velvovik.sdk.base

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import java.util.concurrent.Executor

/** The SDK's threads: the main thread and one background thread [worker] (also the [executor]). */
object SdkThreads {
    class Worker(looper: Looper) : Handler(looper), Executor {
        fun schedule(delayMs: Long, task: Runnable) {
            postDelayed(task, delayMs)
        }

        override fun execute(task: Runnable) {
            post(task)
        }
    }

    @JvmField
    val worker = Worker(HandlerThread("ads-sdk").apply { start() }.looper)

    @JvmField
    val executor: Executor = worker

    /** Posts [task] to the main thread. */
    @JvmStatic
    fun postToMain(task: Runnable) {
        Handler(Looper.getMainLooper()).post(task)
    }

    @JvmStatic
    fun postToMainDelayed(delayMs: Long, task: Runnable) {
        Handler(Looper.getMainLooper()).postDelayed(task, delayMs)
    }

    /** Runs [task] now on the main thread, or posts it there from another thread. */
    @JvmStatic
    fun runOnMain(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else postToMain(task)
    }
}
