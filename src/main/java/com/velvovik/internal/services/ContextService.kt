package com.velvovik.internal.services

import android.content.Context

/** Holds the app's [context], set where the app creates its ad manager. */
class ContextService {
    @JvmField
    var context: Context? = null

    fun applicationContext(): Context = context!!.applicationContext
}
