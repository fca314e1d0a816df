package com.solvovia;

import android.animation.ValueAnimator;

/**
 * Shows and hides a fast-scroll bar with an alpha animation from 0 to 1. States: 0 hidden,
 * 1 fading in, 2 shown, 3 fading out.
 */
final class ScrollbarFader {
    int animationState;
    final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
}
