/*
 * Joins four strings in order; a null argument appears as "null".
 */
package com.solvovia;

public final class StringConcat {
    private StringConcat() {
    }

    public static String concat4(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }
}
