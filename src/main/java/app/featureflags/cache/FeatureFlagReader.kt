package app.featureflags.cache

import app.featureflags.model.FeatureFlag2 as FeatureFlag
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

class FeatureFlagReader(private val featureFlagChecker: FeatureFlagChecker) {

    fun getAllFlags(): List<FeatureFlag> {
        // This reads the checker's static emptyFlags and not the injected featureFlagChecker
        // instance.
        return FeatureFlagChecker.emptyFlags.mapValues { it.value as Boolean }.map(::toFeatureFlag)
    }

    fun toFeatureFlag(entry: Map.Entry<String, Boolean>): FeatureFlag {
        // Each entry's key becomes the flag name, and its value becomes isEnable.
        return FeatureFlag(name = entry.key, enabled = entry.value)
    }
}
