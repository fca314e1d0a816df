package com.velvovik.adapters.admob

import com.solvovia.PendingConsentFlow
import com.velvovik.internal.consent.ConsentController
import com.velvovik.internal.consent.ConsentDialogs

/** Deferred consent work; kind 4 presents the pending consent flow on its activity. */
class ConsentFlowTask(
    private val kind: Int,
    private val controller: ConsentController,
    private val flow: PendingConsentFlow
) : Runnable {
    override fun run() {
        if (kind == 4) {
            ConsentDialogs.createConsentPresenter(flow.activity!!)
                .show(controller, flow.listener)
        }
    }
}
