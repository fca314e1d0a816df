package com.solvovia;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A view that shows banner ads. With autoload enabled it stays queued for the next ad after a
 * failed load.
 */
public class AdViewBase extends FrameLayout {
    public boolean autoloadEnabled = true;

    public AdViewBase(Context context) {
        super(context);
    }
}
