package com.solvovia;

/** A media period's loading state: its sample buffers and the extractor filling them. */
final class MediaLoadPeriod {
    final SampleBuffer[] sampleQueues;
    final ExtractorHolder extractorHolder;

    MediaLoadPeriod(SampleBuffer[] sampleQueues, ExtractorHolder extractorHolder) {
        this.sampleQueues = sampleQueues;
        this.extractorHolder = extractorHolder;
    }
}
