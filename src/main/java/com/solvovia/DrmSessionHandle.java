package com.solvovia;

/** A held DRM session. */
interface DrmSessionHandle {
    /** Gives up this hold, reporting to eventDispatcher. */
    void release(Object eventDispatcher);
}
