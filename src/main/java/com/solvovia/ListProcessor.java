package com.solvovia;

import android.view.View;

import java.util.ArrayList;

/** Operations on lists of views. */
final class ListProcessor {
    /** Gives every view in views the visibility. */
    static void process(int visibility, ArrayList views) {
        for (Object view : views) {
            ((View) view).setVisibility(visibility);
        }
    }
}
