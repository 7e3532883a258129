/*
 * Returns the supplied default for every flag and ignores the name.
 */
package app.flags3

object FeatureFlags {
    fun isEnabled(featureFlag: String, defaultValue: Boolean): Boolean =
        defaultValue
}
