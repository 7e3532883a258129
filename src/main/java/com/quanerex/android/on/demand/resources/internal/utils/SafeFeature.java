package com.quanerex.android.on.demand.resources.internal.utils;

import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker;

/**
 * Whether the on-demand resources take their safe path (default cache settings, result
 * callbacks); read once from the remote flag at initialization, off until then.
 */
public abstract class SafeFeature {
    private static volatile boolean enabled;

    public static void init() {
        enabled = FeatureFlagChecker.isFeatureEnabledSync("ff_odr_safe_feature", false);
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
