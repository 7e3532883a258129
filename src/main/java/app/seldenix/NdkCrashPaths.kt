package app.seldenix

import java.io.File

/**
 * Resolves the NDK crash report directories, and the network information file
 * kept in each of them, under a crash storage root directory.
 */
internal abstract class NdkCrashPaths {

    companion object {

        private const val NDK_CRASH_REPORTS_DIR_NAME = "ndk_crash_reports_v2"
        private const val NDK_CRASH_REPORTS_INTERMEDIARY_DIR_NAME =
            "ndk_crash_reports_intermediary_v2"
        private const val NETWORK_INFORMATION_FILE_NAME = "network_information"

        /**
         * Both the reports directory and the intermediary directory hold a file with the same
         * network information name, so only the parent directory tells them apart.
         */
        fun ndkCrashReportsDir(storageDir: File): File =
            File(storageDir, NDK_CRASH_REPORTS_DIR_NAME)

        fun networkInformationFile(storageDir: File): File =
            File(ndkCrashReportsDir(storageDir), NETWORK_INFORMATION_FILE_NAME)

        /**
         * This is a sibling of the reports directory under the same storage root, not nested
         * inside it.
         */
        fun intermediaryCrashReportsDir(storageDir: File): File =
            File(storageDir, NDK_CRASH_REPORTS_INTERMEDIARY_DIR_NAME)

        fun intermediaryNetworkInformationFile(storageDir: File): File =
            File(intermediaryCrashReportsDir(storageDir), NETWORK_INFORMATION_FILE_NAME)
    }
}
