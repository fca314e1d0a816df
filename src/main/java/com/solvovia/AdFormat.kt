package com.solvovia

/** Ad formats; [flag] is the format's bit in a manager's enabled-formats mask. */
enum class AdFormat(val flag: Int) {
    Banner(1),
    Interstitial(2),
    Rewarded(4)
}
