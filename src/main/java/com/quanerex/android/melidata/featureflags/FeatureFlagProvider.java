/*
 * Abstract source of feature flags, given as a map from String names to integers.
 */
package com.quanerex.android.melidata.featureflags;

import java.util.Map;

public abstract class FeatureFlagProvider {
    public abstract Map<String, Integer> getFlags();
}
