package com.solvovia;

import android.view.View;

/**
 * Receives the window insets applied to a view and returns the insets to pass on.
 */
public interface WindowInsetsListener {
    WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets);
}
