package com.solvovia;

import java.util.ArrayList;

/** Samples read ahead of playback, with the DRM session that decrypts them. */
final class SampleBuffer {
    final ArrayList samples = new ArrayList();
    Object downstreamFormat;
    DrmSessionHandle drmSession;
    Object eventDispatcher;

    /** Drops the samples. */
    void reset(boolean resetUpstreamFormat) {
        samples.clear();
    }
}
