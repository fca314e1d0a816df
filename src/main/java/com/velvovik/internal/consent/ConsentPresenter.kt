package com.velvovik.internal.consent

import android.app.Activity
import android.content.Context
import android.view.View
import com.solvovia.ConsentCallback
import com.two.sqaure.interactive.fingerprintandedge.R
import com.velvovik.sdk.base.TaskDispatcher

/** Presents the consent flow to the user. */
interface ConsentPresenter {
    fun show(controller: ConsentController, callback: ConsentCallback?)
}

/**
 * Shows the consent dialog on the activity [context]. Accept applies status 1 and decline status 2
 * through [ConsentTask]; either closes the dialog.
 */
class ConsentPresenterImpl(private val context: Context) : ConsentPresenter {
    override fun show(controller: ConsentController, callback: ConsentCallback?) {
        val dialog = ConsentDialogs.createConsentDialog(context as Activity)
        for ((id, status) in arrayOf(R.id.consent_accept to 1, R.id.consent_decline to 2)) {
            dialog.findViewById<View>(id)!!.setOnClickListener {
                TaskDispatcher.post(ConsentTask(status, controller, callback))
                dialog.dismiss()
            }
        }
        dialog.show()
    }
}
