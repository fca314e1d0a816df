package com.velvovik.internal.consent

/**
 * Ties a bottom-sheet behavior to the insets it takes; gesture insets only when asked.
 */
class SheetInsetsHandler(@JvmField val behavior: Any, @JvmField val handleGestureInsets: Boolean)
