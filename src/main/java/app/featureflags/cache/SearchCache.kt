package app.featureflags.cache

import app.featureflags.model.FeatureFlag2

/**
 * The flag picked on the search screen, held for the add screen that reads it back (written from
 * FeatureFlagRepositoryImpl's calls: set on selection, read by snapshot, set to null by clear).
 */
object SearchCache {
    private var selected: FeatureFlag2? = null

    fun get(): FeatureFlag2? = selected

    fun set(featureFlag: FeatureFlag2?) {
        selected = featureFlag
    }
}
