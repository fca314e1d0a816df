package com.velvovik.internal.lastpagead

import android.content.Context
import android.view.View
import com.solvovia.AdHandler
import com.velvovik.internal.mediation.MediationListener
import com.velvovik.internal.mediation.NetworkInfo
import com.velvovik.mediation.AdAgent

/**
 * The app's own ad, shown when no network has one. It is loaded from the start; the handler makes
 * its view.
 */
class LastPageAdAgent(
    context: Context,
    handler: AdHandler,
    listener: MediationListener?,
    info: NetworkInfo?
) : AdAgent() {
    init {
        this.listener = listener
        networkInfo = info
        isLoaded = true
    }

    private val view = handler.createView(context)

    override fun getView(): View = view
}
