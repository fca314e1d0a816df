package com.solvovia;

/** The extractor chosen for a media stream and the input it reads. */
final class ExtractorHolder {
    ContainerExtractor extractor;
    Object extractorInput;
}
