/*
 * isDebugEnabled returns false unconditionally, so callers always see debugging as off.
 */
package com.quanerex.android.jaltebex.utils;

/**
 * Debug flags.
 */
public abstract class DebugFlags {

    public static final boolean isDebugEnabled() {
        return false;
    }
}
