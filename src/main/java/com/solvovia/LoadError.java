package com.solvovia;

/**
 * Why a banner container got no ad, for example 1002 when banners are disabled on the manager.
 */
public final class LoadError {
    public final int code;

    public LoadError(int code) {
        this.code = code;
    }
}
