package com.quanerex.android.flox.engine;

/**
 * Fixed integer resource id that must match the packaged resources.
 */
public abstract class IntegerIds {
    public static int integerFirst = 2131296256;
}
