/*
 * Guesses whether the device is rooted from three signals: build tags containing test-keys, an su
 * binary at a known path, and output from running which su. checkIsRooted runs these on the IO
 * dispatcher and stores the answer in a companion field that every instance shares. preloadValues
 * starts that check in the background, so getCachedResult stays null until a check finishes.
 */
package com.quanerex.android.devices_sdk.devices.features

import com.quanerex.android.devices_sdk.devices.helpers.BuildHelper
import com.quanerex.android.devices_sdk.devices.helpers.FilesHelper
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class IsRootedFeature(
    private val buildHelper: BuildHelper,
    private val filesHelper: FilesHelper
) {

    internal fun hasTestKeys(): Boolean {
        val tags = buildHelper.readBuildTags()
        // Missing build tags count as not rooted.
        return tags != null && tags.contains("test-keys")
    }

    internal fun hasSuPaths() = filesHelper.anyFileExists(suBinaryPaths)

    internal suspend fun checkIsRooted(): Boolean {
        val result =
            withContext(Dispatchers.IO) {
                // Short-circuits: the cheap tag check runs first, and the process is only started
                // when neither earlier check matched.
                hasTestKeys() || hasSuPaths() || hasSuCommand()
            }
        // Writes the companion field, so the result is visible through getCachedResult on any
        // instance.
        cachedResult = result
        return result
    }

    /**
     * True only when the command produced output. A failed exec, a missing stream or an
     * IOException while reading all yield false. The finally block closes the stream and destroys
     * the process in every case.
     */
    internal fun hasSuCommand(): Boolean {
        val execFile = arrayOf("/system/xbin/which", "su")
        val process = filesHelper.exec(execFile, filesHelper.runtime()) ?: return false
        val reader = process.inputStream ?: return false

        var result = false
        try {
            val inputStream = filesHelper.bufferedReader(InputStreamReader(reader))
            val hasOutput = filesHelper.hasOutput(inputStream)
            inputStream?.close()
            result = hasOutput
        } catch (e: IOException) {
            /* no-op */
        } finally {
            reader.close()
            process.destroy()
        }

        return result
    }

    internal fun getCachedResult() = cachedResult

    companion object {
        private val suBinaryPaths = arrayOf(
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
        )

        /**
         * Shared by every instance and not synchronized; null means no check has completed yet.
         */
        private var cachedResult: Boolean? = null

        private val scope = CoroutineScope(Dispatchers.IO)

        /**
         * Returns right away without awaiting the result. Each call launches a new check that
         * overwrites the cached value.
         */
        fun preloadValues() {
            scope.launch {
                val isRootedFeature = IsRootedFeature(
                    buildHelper = BuildHelper(),
                    filesHelper = FilesHelper()
                )
                isRootedFeature.checkIsRooted()
            }
        }
    }
}
