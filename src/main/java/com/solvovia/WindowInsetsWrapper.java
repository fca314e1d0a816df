package com.solvovia;

import android.view.WindowInsets;

/**
 * Holds the platform insets in impl.
 */
public final class WindowInsetsWrapper {
    public final WindowInsets impl;

    public WindowInsetsWrapper(WindowInsets impl) {
        this.impl = impl;
    }
}
