package com.solvovia;

/** Hears what happens to an ad while it is shown. */
public interface AdShowCallback {
    void onClicked();

    void onClosed();

    void onShowFailed(String message);

    void onShown(AdImpressionInfo info);
}
