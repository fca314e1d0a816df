package com.solvovia;

/** Reads samples out of a media container. */
interface ContainerExtractor {
    void release();
}
