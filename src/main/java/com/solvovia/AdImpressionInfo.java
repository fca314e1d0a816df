package com.solvovia;

/** Describes one shown ad impression; passed to the show callbacks. */
public class AdImpressionInfo {
}
