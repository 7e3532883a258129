package flagremote

/**
 * Where a feature flag's value comes from: the TV API's feature-flag endpoint.
 */
interface FeatureFlagRemote {
    suspend fun getFeatureFlag(flag: String): Boolean
}
