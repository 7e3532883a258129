/*
 * Checks a FeatureFlag by looking up its key in FeatureFlags, falling back to its default.
 */
@file:JvmName("FeatureFlagKt")

package featureflags

import com.quanerex.android.authentication.domain.features.FeatureFlag
import app.flags3.FeatureFlags

fun FeatureFlag.isEnabled(): Boolean =
        FeatureFlags.isEnabled(key, default)
