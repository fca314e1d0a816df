package com.solvovia;

import android.view.View;
import android.view.ViewGroup;

/** Ends a view's transition out of its container once the view's animation is over. */
final class TransitionEndTask {
    final ViewGroup container;
    final View view;
    final AnimationInfo animationInfo;

    TransitionEndTask(ViewGroup container, View view, AnimationInfo animationInfo) {
        this.container = container;
        this.view = view;
        this.animationInfo = animationInfo;
    }

    /** The state of one animation effect. */
    static final class AnimationInfo {
        boolean completed;

        void complete() {
            completed = true;
        }
    }
}
