package com.solvovia;

/** An action to be run later. */
final class DeferredAction {
    final Action delegate;

    DeferredAction(Action delegate) {
        this.delegate = delegate;
    }

    interface Action {
        void execute();
    }
}
