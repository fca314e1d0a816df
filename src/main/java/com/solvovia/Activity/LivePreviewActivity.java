package com.solvovia.Activity;

/** Preview of the live wallpapers; case 25 scrolls it. */
public final class LivePreviewActivity extends PreviewActivity {
    public LivePreviewActivity() {
        super(2, 25);
    }
}
