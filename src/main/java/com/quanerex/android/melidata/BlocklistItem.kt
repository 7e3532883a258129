/*
 * Holds one blocklist entry: a path, two version strings and a percentage.
 */
package com.quanerex.android.melidata

data class BlocklistItem(
    val path: String,
    val versionFrom: String,
    val versionTo: String,
    val blocklistPercentage: Double
) {
    companion object
}
