package com.solvovia

import android.content.Context
import android.view.View

/** Supplies the last-page ads a manager falls back to when no network ad is loaded. */
interface AdHandler {
    /** The view of the app's own ad, shown in a banner container. */
    fun createView(context: Context): View
}
