package com.solvovia;

import java.util.ArrayList;

/** Samples read ahead of playback, with the DRM session that decrypts them. */
final class SampleBuffer {
    final ArrayList samples = new ArrayList();
    Object upstreamFormat;
    Object downstreamFormat;
    DrmSessionHandle drmSession;
    Object eventDispatcher;

    /** Drops the samples, and the upstream format if resetUpstreamFormat. */
    void reset(boolean resetUpstreamFormat) {
        samples.clear();
        if (resetUpstreamFormat) {
            upstreamFormat = null;
        }
    }
}
