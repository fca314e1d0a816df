/*
 * Runs ConsentTask, ConsentFlowTask and CallbackTask, runnables whose constructor arguments and
 * code pick the job. It checks where each job's effect lands: privacy statuses and saved
 * preferences, the consent bottom sheet, activity results, listener events, show callbacks, text
 * styles, notifications and a bottom sheet's settling. The context wrapper sends every
 * SharedPreferences name to one file and is installed in ServiceLocator when the test instance is
 * built, so values the SDK saves can be read back through context. Callbacks append to heard, so
 * most tests compare one list of everything received.
 */
package com.velvovik.internal.consent

import android.app.Activity
import android.app.Notification
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.work.impl.foreground.SystemForegroundService
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvovia.*
import com.two.sqaure.interactive.fingerprintandedge.R
import com.velvovik.adapters.admob.ConsentFlowTask
import com.velvovik.adapters.bigo.AdapterUtils
import com.velvovik.internal.services.ServiceLocator
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.CopyOnWriteArraySet

@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    private val heard = ArrayList<Any?>()
    private val callback = ConsentCallback { heard += it }
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val mainLooper = shadowOf(Looper.getMainLooper())

    // Every preferences file of the SDK lands in one test file.
    private val context = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
        // Because the name is ignored, the empty name read in the first test reaches the same file
        // the SDK wrote.
        override fun getSharedPreferences(name: String?, mode: Int) = super.getSharedPreferences("con", mode)
    }.also { ServiceLocator.contextService.context = it }

    @Test
    fun status3ReadsStoredIabStringsAndSavesThem() {
        // commit writes synchronously, so the stored IAB strings are present before ConsentTask
        // reads them.
        AdapterUtils.getDefaultPreferences().edit().putString("IABTCF_PurposeConsents", "0110")
            .putString("IABUSPrivacy_String", "1YY-").putInt("IABTCF_gdprApplies", 1).commit()
        val controller = ConsentController()
        // Status 3 turns these strings into gdprStatus 2 and ccpaStatus 1, saves both, ends the
        // flow and passes 3 to the callback.
        ConsentTask(3, controller, callback).run()
        val privacy = ServiceLocator.privacy
        assertEquals(listOf(2, 1, true, true),
            listOf(privacy.gdprStatus, privacy.ccpaStatus, privacy.gdprApplies, privacy.hasPurposeConsents))
        val saved = context.getSharedPreferences("", 0)
        assertEquals(listOf(2, 1), listOf(saved.getInt("privacy_gdpr", 0), saved.getInt("privacy_ccpa", 0)))
        assertEquals(listOf(3, false, listOf(3)), listOf(controller.status, controller.inProgress, heard))
        // 4 resets and removes the saved keys; statuses outside 1..4 reach the controller unchanged.
        ConsentTask(4, controller, null).run()
        assertEquals(listOf(4, false), listOf(controller.status, saved.contains("privacy_gdpr")))
        ConsentTask(7, controller, null).run()
        assertEquals(7, controller.status)
    }

    @Test
    fun dialogOpensFromTheLayoutAndAButtonAppliesConsent() {
        val controller = ConsentController()
        // Code 4 shows the consent layout in a BottomSheetDialog that cannot be cancelled and
        // opens in state 3, the expanded state.
        ConsentFlowTask(4, controller, PendingConsentFlow(activity, callback)).run()
        val dialog = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertEquals(listOf(true, false, 3), listOf(dialog.isShowing, shadowOf(dialog).isCancelable, dialog.behavior.state))
        dialog.findViewById<View>(R.id.consent_accept).performClick()
        // The accept button's effects, and the callback hearing 3, arrive only after the main
        // looper runs.
        mainLooper.idle()
        assertEquals(listOf(false, 1, 2, listOf(3)),
            listOf(dialog.isShowing, ServiceLocator.privacy.gdprStatus, ServiceLocator.privacy.ccpaStatus, heard))
    }

    @Test
    fun activityResultReachesItsCallbackOnceOrIsParked() {
        val registry = ComponentResultRegistry()
        // Request code 7 maps to a key that has a registered and launched callback; code 8 maps to
        // a key that has neither.
        registry.requestCodeToKey.putAll(mapOf(7 to "pick", 8 to "later"))
        registry.keyToCallback["pick"] = CallbackEntry { heard += it }
        registry.launchedKeys += "pick"
        // The same result is run twice but must be delivered once.
        repeat(2) { ConsentTask(registry, SyncResult("ok"), 7, 1).run() }
        // A result for a key without a callback is kept in parsedPendingResults under that key.
        ConsentTask(registry, SyncResult("parked"), 8, 1).run()
        assertEquals(listOf("ok"), heard)
        assertEquals("parked", registry.parsedPendingResults["later"])
    }

    @Test
    fun listenerEventSkipsReleasedHolders() {
        val live = ListenerEntry("live")
        val released = ListenerEntry("released").apply { this.released = true }
        val holders = CopyOnWriteArraySet(listOf(live, released))
        // Flags 5 and -1 each reach only the live holder, which keeps 5 in flags and is marked as
        // needing an iteration-finished event, while the released holder is not marked.
        for (flag in listOf(5, -1)) ConsentTask(holders, flag, ListenerEvent { heard += it }, 6).run()
        assertEquals(listOf("live", "live", setOf(5), true, false),
            heard + listOf(live.flags, live.needsIterationFinishedEvent, released.needsIterationFinishedEvent))
    }

    private open inner class Recorder : AdShowCallback {
        override fun onClicked() { heard += "clicked" }
        override fun onClosed() { heard += "closed" }
        /**
         * Throwing after recording lets the test check that a failing onShowFailed does not stop
         * the events after it.
         */
        override fun onShowFailed(message: String) { heard += message; throw IllegalStateException() }
        override fun onShown(info: AdImpressionInfo) { heard += "shown" }
    }

    @Test
    fun showEventsReachTheListenerOnePerCode() {
        val info = AdImpressionInfo()
        // The object is both a Recorder and an AdPaidShowCallback, so the revenue codes also reach
        // onRevenuePaid, while the plain Recorder posted code 7 below hears only "shown".
        val task = CallbackTask(object : Recorder(), AdPaidShowCallback {
            override fun onRevenuePaid(info: AdImpressionInfo) { heard += "paid" }
        })
        for ((code, payload) in listOf(0 to null, 2 to null, 3 to "a", 4 to "b", 5 to info, 6 to info, 7 to info)) {
            task.setAndPost(code, payload)
            // Idling after each post delivers each code's events before the next code is posted.
            mainLooper.idle()
        }
        CallbackTask(Recorder()).setAndPost(7, info)
        // A null target must be skipped without throwing.
        CallbackTask(null).setAndPost(0, null)
        mainLooper.idle()
        // A throwing failure listener does not stop the close after it; revenue needs AdPaidShowCallback.
        assertEquals(listOf("clicked", "closed", "a", "b", "closed", "shown", "paid", "shown", "paid", "shown"), heard)
    }

    @Test
    fun otherKindsReachTheirTargets() {
        val text = TextView(activity)
        // The last argument picks the job: 2 applies the typeface and style, 4 forwards extras to
        // the tabs callback, 5 delivers an activity result and 7 posts the notification through
        // the service.
        CallbackTask(text, Typeface.SERIF, Typeface.BOLD, 2).run()
        val extras = Bundle()
        CallbackTask(extras, TabsCallbackStub { e, b -> heard.add(listOf(e, b)) }, 6, 4).run()
        val data = Intent()
        CallbackTask(ActivityResultSink { c, i -> heard.add(listOf(c, i)) }, data, -1, 5).run()
        val service = Robolectric.buildService(SystemForegroundService::class.java).create().get()
        val notification = Notification.Builder(activity, "w").setSmallIcon(android.R.drawable.ic_dialog_info).build()
        // The notification must be found under id 9 in the service's notification manager.
        CallbackTask(notification, service, 9, 7).run()
        assertEquals(listOf(listOf(6, extras), listOf(-1, data), Typeface.BOLD, notification),
            heard + listOf(text.typeface.style, shadowOf(service.mNotificationManager).getNotification(9)))
    }

    @Test
    fun sheetSettlesFrameByFrameThenTakesTheState() {
        val dialog = BottomSheetDialog(activity)
        dialog.setContentView(R.layout.cas_consent_layout)
        dialog.show()
        // Idling after show lays the sheet out, so viewRef holds the sheet view.
        mainLooper.idle()
        val behavior = dialog.behavior
        val sheet = behavior.viewRef!!.get()!!
        // The collapsed offset of 300 is the top the sheet must reach in state 4, the collapsed
        // state.
        behavior.collapsedOffset = 300
        CallbackTask(behavior, sheet, 4, 0).run()
        // The first animation frame moves the sheet part of the way; it is still settling.
        while (sheet.top == 0) mainLooper.runOneTask()
        // State 2 is the behavior's settling state; the collapsed state 4 and top 300 arrive only
        // once a second of virtual time has run the remaining frames.
        assertEquals(listOf(true, 2), listOf(sheet.top < 300, behavior.state))
        mainLooper.idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(300, 4), listOf(sheet.top, behavior.state))
        // Asking for state 3, the expanded state, brings the sheet back to top 0 after its frames
        // run.
        CallbackTask(behavior, sheet, 3, 3).run()
        mainLooper.idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(0, 3), listOf(sheet.top, behavior.state))
    }
}
