/*
 * Singleton toggle whose isEnabled check always returns false and reads no state.
 */
package com.quanerex.android.mivitra.utils;

public final class FeatureToggle {
    public static final FeatureToggle INSTANCE = new FeatureToggle();

    public final boolean isEnabled() {
        return false;
    }
}
