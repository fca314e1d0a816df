/*
 * Joins three strings in order; a null argument becomes "null".
 */
package com.solvovia;

public final class StringJoin {
    private StringJoin() {
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }
}
