/*
 * Holds one public static, non-final int id set to a fixed number.
 */
package com.quanerex.android.flox.engine;

public abstract class BoolIds {
    public static int boolFirst = 2131689474;
}
