package com.velvovik.mediation

import android.app.Activity
import android.view.View
import com.solvovia.AdShowCallback
import com.velvovik.internal.mediation.MediationListener
import com.velvovik.internal.mediation.NetworkInfo

/**
 * One ad of one network. Its load result goes to the listener, and its show events go to the
 * callback of the current show.
 */
open class AdAgent {
    @JvmField
    var listener: MediationListener? = null

    @JvmField
    var networkInfo: NetworkInfo? = null

    @JvmField
    var showCallback: AdShowCallback? = null

    @JvmField
    var isLoaded = false

    open fun requestAd() {}

    open fun showAd(activity: Activity) {}

    open fun getView(): View? = null

    open fun disposeAd() {
        isLoaded = false
    }
}
