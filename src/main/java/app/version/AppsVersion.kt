/*
 * Holds a version name and code and orders two versions by the first x.y.z triple found in each
 * name; the version code is carried but never compared.
 */
package app.version

import kotlin.text.Regex

data class AppsVersion(val versionName: String, val versionCode: String) {

    internal object VersionPattern {
        /**
         * find takes the first match anywhere in the name, so "2.10.3-beta" yields 2, 10 and 3.
         */
        val pattern = Regex("([0-9]+)\\.([0-9]+)\\.([0-9]+)")
    }

    // Compares major, minor and patch in turn; -1 when either name has no x.y.z part
    fun compareVersion(appsVersion: AppsVersion): Int {
        val newSemVers = VersionPattern.pattern.find(versionName)
        val downloadedSemVers = VersionPattern.pattern.find(appsVersion.versionName)

        if (newSemVers != null && downloadedSemVers != null) {
            // For 2.10.0 against 2.9.5 the major difference is 0 and the minor difference is 1, so
            // the result is 1 and the patch difference is never consulted.
            val majorVersionComparison = newSemVers.groupValues[1].toInt() - downloadedSemVers.groupValues[1].toInt()
            val minorVersionComparison = newSemVers.groupValues[2].toInt() - downloadedSemVers.groupValues[2].toInt()
            val bugFixVersionComparison = newSemVers.groupValues[3].toInt() - downloadedSemVers.groupValues[3].toInt()

            if (majorVersionComparison > 0) {
                return 1
            } else if (majorVersionComparison < 0) {
                return -1
            } else if (minorVersionComparison > 0) {
                return 1
            } else if (minorVersionComparison < 0) {
                return -1
            } else if (bugFixVersionComparison > 0) {
                return 1
            } else if (bugFixVersionComparison < 0) {
                return -1
            }
            return 0
        }
        return -1
    }
}
