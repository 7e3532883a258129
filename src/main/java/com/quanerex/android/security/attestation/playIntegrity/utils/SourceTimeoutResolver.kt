package com.quanerex.android.security.attestation.playIntegrity.utils

import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

/**
 * Resolves source-specific Play Integrity timeout thresholds.
 *
 * Feature flags are evaluated in order (shortest to longest threshold) and the
 * first enabled flag wins.
 *
 * Flag naming pattern: `is_security_pi_[THRESHOLD][SOURCE]_enabled`
 *
 * For a source without `/`, the source is prefixed with `_` before building the flag key.
 * For a source with `/`, the segments are joined with `_` and prefixes are tried from the
 * longest (all segments) down to two segments.
 * If no flag matches, the timeout falls back to `3500`.
 */
internal object SourceTimeoutResolver {

    /**
     * Checked in ascending order, so when several flags are on, the shortest threshold wins.
     */
    private val thresholds: List<Int> = listOf(300, 500, 800, 1000, 1500, 1700)

    private const val FLAG_PREFIX: String = "is_security_pi_"

    private fun buildFlagKey(source: String, threshold: String): String {
        return "$FLAG_PREFIX${threshold}${source}_enabled"
    }

    private fun findMatchingThreshold(source: String): Int? {
        for (threshold in thresholds) {
            val flagKey = buildFlagKey(source, threshold.toString())
            if (FeatureFlagChecker.isFeatureEnabledSync(flagKey, false)) {
                return threshold
            }
        }
        return null
    }

    /**
     * Resolves the effective playIntegrityRequestTimeout for the given [source].
     * The default timeout is `3500`
     *
     */
    fun resolveTimeoutForSource(source: String): Int {
        if (!source.contains("/")) {
            // A source "checkout" first tries the key is_security_pi_300_checkout_enabled.
            return findMatchingThreshold("_$source") ?: 3500
        }
        // No underscore is prepended here, so "a/b/c" builds is_security_pi_300a_b_c_enabled.
        val segments = source.split("/")

        // Start with longest prefix (most segments), then try shorter prefixes
        for (prefixLength in (segments.size - 1) downTo 1) {
            val sourcePrefix = segments.take(prefixLength + 1).joinToString("_")
            val matched = findMatchingThreshold(sourcePrefix)
            if (matched != null) {
                return matched
            }
        }
        return 3500
    }
}
