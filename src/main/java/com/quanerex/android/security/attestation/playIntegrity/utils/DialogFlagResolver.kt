package com.quanerex.android.security.attestation.playIntegrity.utils

import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

object DialogFlagResolver {

    // 5 when the strong dialog flag is enabled for the key, 4 otherwise
    fun flagLevelFor(source: String): Int {
        return if (FeatureFlagChecker.isFeatureEnabledSync(buildDialogKey(source, "strong"), false)) {
            5
        } else {
            4
        }
    }

    fun buildDialogKey(source: String, level: String): String = "pi_dialog_$level$source"

    fun levelForSource(source: String): Int {
        if (!source.startsWith("/")) return flagLevelFor("_$source")

        val segments = source.split("/")

        // For "/a/b" the segments are ["", "a", "b"], so "_a_b" is tried, then "_b"; the first
        // key giving 5 wins.
        for (i in segments.size - 1 downTo 1) {
            val flagLookupKey = "_" + segments.takeLast(i).joinToString("_")

            val level = flagLevelFor(flagLookupKey)

            if (level == 5) {
                return level
            }
        }

        return 4
    }


}
