/*
 * Builds the bottom-sheet consent dialog and supplies the consent presenter. The dialog is created
 * and set up entirely through reflection on BottomSheetDialog. It cannot be cancelled, dismisses
 * with animation and shows the consent layout. Its behavior is made non-draggable and opened fully
 * expanded. A failed reflective lookup or call propagates as one of the declared checked
 * exceptions.
 */
package com.velvovik.internal.consent

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.two.sqaure.interactive.fingerprintandedge.R
import java.lang.reflect.InvocationTargetException

object ConsentDialogs {

    @JvmStatic
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun createConsentDialog(activity: Activity): Dialog {
        val dialog = BottomSheetDialog::class.java
            .getConstructor(Context::class.java)
            .newInstance(activity) as Dialog
        BottomSheetDialog::class.java
            .getMethod("setCancelable", Boolean::class.java)
            .invoke(dialog, false)
        BottomSheetDialog::class.java
            .getMethod("setDismissWithAnimation", Boolean::class.java)
            .invoke(dialog, true)
        BottomSheetDialog::class.java
            .getMethod("setContentView", Int::class.java)
            .invoke(dialog, R.layout.cas_consent_layout)
        // setDraggable and setState are looked up on the runtime class of whatever getBehavior
        // returns, not on a fixed class.
        val behavior = BottomSheetDialog::class.java.getMethod("getBehavior").invoke(dialog)
        val clazz = behavior.javaClass
        clazz.getMethod("setDraggable", Boolean::class.java).invoke(behavior, false)
        clazz.getMethod("setState", Int::class.java).invoke(behavior, BottomSheetBehavior.STATE_EXPANDED)
        return dialog
    }

    @JvmStatic
    fun createConsentPresenter(context: Context): ConsentPresenter {
        return ConsentPresenterImpl(context)
    }
}
