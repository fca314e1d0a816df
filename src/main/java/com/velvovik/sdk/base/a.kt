package com.velvovik.sdk.base

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import java.util.concurrent.Executor

/** The SDK's threads: the main thread and one background thread [a] (also the executor [c]). */
object a {
    class Worker(looper: Looper) : Handler(looper), Executor {
        fun b(delayMs: Long, task: Runnable) {
            postDelayed(task, delayMs)
        }

        override fun execute(task: Runnable) {
            post(task)
        }
    }

    @JvmField
    val a = Worker(HandlerThread("ads-sdk").apply { start() }.looper)

    @JvmField
    val c: Executor = a

    /** Posts [task] to the main thread. */
    @JvmStatic
    fun e(task: Runnable) {
        Handler(Looper.getMainLooper()).post(task)
    }

    @JvmStatic
    fun a(delayMs: Long, task: Runnable) {
        Handler(Looper.getMainLooper()).postDelayed(task, delayMs)
    }

    /** Runs [task] now on the main thread, or posts it there from another thread. */
    @JvmStatic
    fun c(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else e(task)
    }
}
