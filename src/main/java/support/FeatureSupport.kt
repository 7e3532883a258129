package support

/**
 * Whether this build can run the developer tools that FeatureFlagChecker guards; every build of
 * this app can.
 */
object FeatureSupport {
    fun isSupported(): Boolean = true
}
