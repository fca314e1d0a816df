package com.solvovia;

import java.util.WeakHashMap;

/** Property animators by view. */
final class ViewAnimationRegistry {
    static final WeakHashMap animatorMap = new WeakHashMap();
}
