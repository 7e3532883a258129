/*
 * Checks whether a WeakReference still holds its referent, and the reference itself must be
 * non-null or get() throws.
 */
package com.bitmovin.player.core.cast;

import java.lang.ref.WeakReference;

public abstract class WeakReferences {

    public static final boolean isAlive(WeakReference<?> isReferenceAlive) {
        return WeakReferences.isReferenceAlive(isReferenceAlive);
    }

    private static final boolean isReferenceAlive(WeakReference<?> isReferenceAlive) {
        return isReferenceAlive.get() != null;
    }
}
