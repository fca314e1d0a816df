/*
 * Declares an empty interface that has no methods or constants.
 */
package com.solvovia;

public interface MarkerInterface {
}
