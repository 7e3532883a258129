/*
 * Scans text sources line by line for names from fixed lists, matched case-insensitively, and
 * returns the path found on each matching line. The process list is checked against
 * /proc/self/maps, and the library list against /proc/self/maps and /system/bin/app_process.
 * Results from the three scans are joined in that order, so a path can appear in more than one
 * scan but never twice within one scan. The reader factory is a constructor parameter, so tests
 * can supply lines without real files.
 */
package com.quanerex.android.security.attestation.attestationPlus.dataSource

import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

internal class ProcMapsScanner(
    private val fileReaderProvider: (String) -> BufferedReader = { fileName ->
        BufferedReader(FileReader(fileName))
    }
) {

    private val suspiciousProcessNames = listOf(
        "daemonsu", "pegasus.apk", "androVM-prop", "busybox", ".coldboot_init", "temp_su", "init.magisk.rc",
        "baservice", "badamon", "droid4x-prop", "ttVM-prop", "igpi", "qemu_props", "giefroot",
        "microvirt-prop", "smsdamon", "smsservice", "libimcrc_64.so", "wland", "microvirtd",
        "libinjector.so", "nox-prop", "su2", "sbin_orig", "magisk", "supersu", ".author"
    )

    private val suspiciousLibraryNames = listOf(
        "libarthook_native.so", "libsandhook.edxp.so", "libsandhook-native.so", "libsandhook.so",
        "libxposed_art.so", "libfrida-gadget.so", "libmemtrack_real.so", "frida-agent-64.so",
        "libvaF+.so", "librfbinder-cpp.so", "frida-agent-32.so", "libva-native.so",
        "libwhale.edxp.so", "libriru_edxp.so", "libriru_snet-tweak-riru.so", "libriru_edxposed.so"
    )

    fun collectSuspiciousEntries(): List<String> {
        return scanProcessMaps() + scanLibraryMaps() + scanAppProcessMaps()
    }

    private fun scanAppProcessMaps(): List<String> {
        return readMatchingPaths(
            names = suspiciousLibraryNames,
            fileName = "/system/bin/app_process"
        )
    }

    private fun scanLibraryMaps(): List<String> {
        return readMatchingPaths(
            names = suspiciousLibraryNames,
            fileName = "/proc/self/maps"
        )
    }

    private fun scanProcessMaps(): List<String> {
        return readMatchingPaths(
            names = suspiciousProcessNames,
            fileName = "/proc/self/maps"
        )
    }

    // Both sides are lowercased before the substring test. The result is every contained candidate
    // joined with ", ", or null when none match. Callers only check for null.
    private fun findMatchingName(entry: String, candidates: List<String>): String? {
        val lowerEntry = entry.lowercase()

        val matches = candidates.filter { candidate ->
            val lowerCandidate = candidate.lowercase()
            lowerEntry.contains(lowerCandidate)
        }

        return matches.takeIf { it.isNotEmpty() }?.joinToString()
    }

    private fun readMatchingPaths(names: List<String>, fileName: String): List<String> {
        // A linked set drops repeated paths from the same file and keeps the order in which they
        // were first seen.
        val paths = mutableSetOf<String>()
        try {
            fileReaderProvider.invoke(fileName).use { reader ->
                reader.lineSequence().forEach { line ->
                    if (findMatchingName(line, names) != null) {
                        extractPath(line)?.let { paths += it }
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return paths.toList()
    }

    private fun extractPath(line: String): String? {
        // Takes everything from the first slash up to a double quote or the end of the line. For
        // the maps line "7f00-7f10 r-xp 0 fd:01 42 /system/lib/x.so" this gives
        // "/system/lib/x.so". A line with no slash gives null and is skipped.
        val regex = Regex("""\/[^\"]+""")
        return regex.find(line)?.value
    }
}
