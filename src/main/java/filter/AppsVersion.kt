/*
 * Compares version names by their first major.minor.revision triple and returns a ComparisonResult
 * value.
 */
package filter

import com.quanerex.android.authentication.signature.ComparisonResult

data class AppsVersion(val versionName: String) {

    fun compareWith(appsVersion: AppsVersion): Int {
        // find matches anywhere in the text, so "build 4.12.3-rc" yields 4, 12 and 3, and any
        // extra parts are ignored.
        val currentAppVersion = VERSION_REGEX.find(versionName)
        return if (currentAppVersion != null) {
            val signatureVersion = VERSION_REGEX.find(appsVersion.versionName)
            if (signatureVersion != null) {
                val major = compareComponent(currentAppVersion, signatureVersion, 1)
                val minor = compareComponent(currentAppVersion, signatureVersion, 2)
                val revision = compareComponent(currentAppVersion, signatureVersion, 3)
                // Components are compared in order, so 2.10.0 against 2.9.5 gives major 0 and
                // minor 1, and returns GREATER.
                when {
                    major > 0 -> ComparisonResult.GREATER.value
                    major < 0 -> ComparisonResult.LOWER.value
                    minor > 0 -> ComparisonResult.GREATER.value
                    minor < 0 -> ComparisonResult.LOWER.value
                    revision > 0 -> ComparisonResult.GREATER.value
                    revision < 0 -> ComparisonResult.LOWER.value
                    else -> ComparisonResult.EQUAL.value
                }
            } else {
                // A name with no triple on either side is reported as LOWER, never EQUAL.
                ComparisonResult.LOWER.value
            }
        } else {
            ComparisonResult.LOWER.value
        }
    }

    private fun compareComponent(first: MatchResult, second: MatchResult, pos: Int): Int =
        first.groupValues[pos].toInt() - second.groupValues[pos].toInt()

    companion object {
        private val VERSION_REGEX = Regex("([0-9]+)\\.([0-9]+)\\.([0-9]+)")
    }
}
