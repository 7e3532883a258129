/*
 * Reports free space on the data partition, in whole megabytes, as the GENERAL capability
 * "free_disk". The value is read anew each time the lambda runs and is null when StatFs rejects
 * the path.
 */
package com.quanerex.android.mivitra.utils.capabilities.sources

import android.content.Context
import android.os.Environment
import android.os.StatFs
import capability2.CreateCapabilityConfig
import com.quanerex.android.mivitra.utils.capabilities.model.CapabilitiesGroup
import com.quanerex.android.mivitra.utils.capabilities.model.Capability

internal class NativeCapabilitiesSource : CapabilitySource {
    private companion object {
        /**
         * 1024 * 1024 bytes.
         */
        const val ONE_MEGABYTE = 1048576L
    }

    override fun getCapabilities(): List<CreateCapabilityConfig> {
        return listOf(
            CreateCapabilityConfig(enabled = true) { _: Context? ->
                Capability(
                    CapabilitiesGroup.GENERAL,
                    "free_disk",
                    readFreeDisk()
                )
            }
        )
    }

    private fun readFreeDisk(): Long? =
        try {
            val fs = StatFs(Environment.getDataDirectory().path)
            // Both factors are Long, so the product is computed in 64 bits.
            val availableSize = fs.blockSizeLong * fs.availableBlocksLong
            // Integer division truncates: 1,572,864 bytes gives 1.
            availableSize / ONE_MEGABYTE
        } catch (_: IllegalArgumentException) {
            // StatFs rejects a path it cannot read
            null
        }
}
