/*
 * Holds the root view inflated from app_preview and its discrete scroll view, looked up once here
 * so PreviewActivity can use the field directly.
 */
package com.solvovia;

import android.view.View;

import com.two.sqaure.interactive.fingerprintandedge.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

/** Views of layout app_preview. */
public final class AppPreviewBinding {
    public final View root;
    public final DiscreteScrollView scrollView;

    public AppPreviewBinding(View root) {
        this.root = root;
        scrollView = root.findViewById(R.id.scrollView);
    }
}
