package com.solvovia.Activity;

/** Preview of the AI wallpapers; case 0 scrolls it. */
public final class AIPreviewActivity extends PreviewActivity {
    public AIPreviewActivity() {
        super(0, 0);
    }
}
