/*
 * Checks whether a double has no fractional part, using remainder by one.
 */
package com.quanerex.android.jaltebex.utils;

public abstract class NumberUtils {

    public static final boolean isWholeNumber(double number) {
        // Example: 3.0 gives remainder 0 and true, 2.5 gives 0.5 and false; NaN and infinities
        // give NaN, so false.
        return number % 1 == 0;
    }
}
