package com.solvovia.Activity;

/** Preview of the double wallpapers; case 15 scrolls it. */
public final class DoublePreviewActivity extends PreviewActivity {
    public DoublePreviewActivity() {
        super(1, 15);
    }
}
