package com.solvovia;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/** A view whose background is built from its enabled state and cached until dropped. */
class StatefulView extends View {
    Drawable stateDrawable;

    StatefulView(Context context) {
        super(context);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (stateDrawable == null) {
            stateDrawable = new ColorDrawable(isEnabled() ? Color.BLACK : Color.GRAY);
            setBackground(stateDrawable);
        }
    }
}
