package com.solvovia

import android.app.Activity

/** A consent flow waiting for the remote settings, shown on [activity] and reported to [listener]. */
class PendingConsentFlow(val activity: Activity?, val listener: ConsentCallback?) {
    var testMode = false
}
