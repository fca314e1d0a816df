/*
 * Runs one deferred action chosen by kind: settling a bottom sheet, delivering an ad show event,
 * setting a typeface, forwarding a tab navigation event, passing an activity result or posting a
 * notification. The constructors differ in parameter order and types but fill the same four
 * fields, and the casts in run must match kind. For ad events, setAndPost queues a kind-1 copy on
 * TaskDispatcher, and run hands its code and payload to dispatchCallback, which maps integer codes
 * to AdShowCallback methods.
 */
package com.velvovik.internal.consent

import android.app.Notification
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.work.impl.foreground.SystemForegroundService
import com.velvovik.sdk.base.TaskDispatcher
import com.solvovia.ActivityResultSink
import com.solvovia.AdImpressionInfo
import com.solvovia.AdPaidShowCallback
import com.solvovia.AdShowCallback
import com.solvovia.EmptyPayload
import com.solvovia.SheetBehaviorBase
import com.solvovia.TabsCallbackStub
import com.google.android.material.bottomsheet.BottomSheetBehavior

class CallbackTask : Runnable {

    companion object {
        @JvmStatic
        fun dispatchCallback(callback: AdShowCallback, type: Int, payload: Any?) {
            // Code 1 and any unlisted code do nothing. Each nested call has its own catch, so for
            // code 4 a throwing onShowFailed still lets onClosed run, and for code 7 a throwing
            // onShown still lets onRevenuePaid run.
            try {
                when (type) {
                    0 -> callback.onClicked()
                    2 -> callback.onClosed()
                    3 -> callback.onShowFailed(payload as String)
                    // Failure followed by close
                    4 -> {
                        dispatchCallback(callback, 3, payload)
                        dispatchCallback(callback, 2, payload)
                    }
                    5 -> callback.onShown(payload as AdImpressionInfo)
                    // Revenue reaches only callbacks implementing AdPaidShowCallback; other
                    // callbacks skip it silently.
                    6 -> (callback as? AdPaidShowCallback)?.onRevenuePaid(payload as AdImpressionInfo)
                    // Shown followed by revenue
                    7 -> {
                        dispatchCallback(callback, 5, payload)
                        dispatchCallback(callback, 6, payload)
                    }
                }
            } catch (e: Throwable) {
                // Callback exceptions are logged with the code rather than rethrown to the running
                // thread.
                Log.e("CAS.AI", "Callback: $type: ${e.javaClass.name}", e)
            }
        }
    }

    /**
     * By kind, target is the view, callback, text view, result bundle, activity-result sink or
     * notification. Payload is the behavior, event payload, typeface, tabs stub, intent or
     * foreground service. Code is the sheet state, event code, typeface style, navigation event,
     * result code or notification ID.
     */
    @JvmField
    val target: Any?
    @JvmField
    var payload: Any?
    @JvmField
    var code: Int
    @JvmField
    val kind: Int

    constructor(payload: SheetBehaviorBase?, target: View?, code: Int, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.target = target
        this.code = code
    }

    constructor(payload: Any?, code: Int, target: Parcelable?, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.code = code
        this.target = target
    }

    constructor(target: Any?, payload: Any?, code: Int, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.code = code
    }

    constructor(target: AdShowCallback?) {
        // Starts as a reusable listener holder: code -1 matches no event, so running it before
        // setAndPost delivers nothing.
        kind = 1
        this.target = target
        code = -1
        payload = EmptyPayload.INSTANCE
    }

    /**
     * Posts a copy holding this code and payload, so a later call does not overwrite an event that
     * has not run yet. Nothing is posted when there is no listener.
     */
    fun setAndPost(code: Int, payload: Any?) {
        // Also stores the latest values on this instance; target must be an AdShowCallback or
        // null, or the cast throws.
        this.code = code
        this.payload = payload
        if ((target as AdShowCallback?) != null) {
            TaskDispatcher.post(CallbackTask(target, payload, code, 1))
        }
    }

    override fun run() {
        // Kinds 0 to 5 are matched explicitly; any other kind posts target as a notification with
        // code as its ID.
        when (kind) {
            // Kinds 0 and 3 both move the sheet toward the state given by code.
            0 -> (payload as BottomSheetBehavior<*>).startSettling(target as View, false, code)
            1 -> {
                // A null listener is skipped.
                val callback = target as AdShowCallback?
                if (callback != null) {
                    dispatchCallback(callback, code, payload)
                }
            }
            2 -> (target as TextView).setTypeface(payload as Typeface?, code)
            3 ->
                (payload as BottomSheetBehavior<*>).startSettling(target as View, false, code)
            4 ->
                (payload as TabsCallbackStub).callback.onNavigationEvent(code, target as Bundle?)
            5 -> (target as ActivityResultSink).onResult(code, payload as Intent)
            else -> (payload as SystemForegroundService).mNotificationManager.notify(code, target as Notification)
        }
    }
}
