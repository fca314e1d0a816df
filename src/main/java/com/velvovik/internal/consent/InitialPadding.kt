package com.velvovik.internal.consent

/**
 * The start padding a view had before insets were applied.
 */
class InitialPadding(@JvmField val start: Int)
