package com.solvovia;

/** Describes one shown ad impression; passed to the show callbacks. */
public class AdImpressionInfo {
    /** The impression's revenue as the network reported it, 0 when it reported none. */
    public double revenue;
    /** The precision code the network gave with the revenue. */
    public int precision;
}
