/*
 * Joins every search directory with every binary name and reports the paths that exist. Results
 * come in directory order, then name order. The file source is replaceable, so existence checks
 * can be faked in tests.
 */
package com.quanerex.android.security.attestation.attestationPlus.dataSource

internal class SuBinaryChecker(
    private val fileFactory: AttestationFileSource = DefaultFileFactory()
) {

    private val searchDirectories = listOf(
        "/sbin",
        "/system/bin",
        "/system/xbin",
        "/data/local/xbin",
        "/data/local/bin",
        "/system/sd/xbin",
        "/system/bin/failsafe",
        "/data/local",
        "/su/bin",
        "/data/local/tmp",
        "/bin",
        "/product/bin",
        "/system/bin/.ext",
        "/system_ext/bin",
        "/odm/bin",
        "/vendor/bin",
        "/vendor/xbin",
        "/system/usr/we-need-root",
        "/cache",
        "/data",
        "/dev"
    )

    private val binaryNames = listOf("su", "magisk")

    fun findSuBinaries(): List<String> = findExistingPaths(searchDirectories, binaryNames)

    private fun findExistingPaths(directories: List<String>, binaryNames: List<String>): List<String> {
        val paths = mutableListOf<String>()

        directories.forEach { directory ->
            binaryNames.forEach { binary ->
                val path = "$directory/$binary"
                if (fileFactory.getFile(path).exists()) {
                    paths += path
                }
            }
        }

        return paths
    }
}
