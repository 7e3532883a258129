/*
 * Converts a set of device-state requirements into one Media3 Requirements object by OR-ing one
 * flag per entry, so an empty set yields Requirements(0).
 */
package com.bitmovin.player.core.offline4

import androidx.media3.exoplayer.scheduler.Requirements
import com.bitmovin.player.api.offline.DeviceStateRequirement

internal fun Set<DeviceStateRequirement>.toRequirementFlags(): Requirements {
    var flags = 0
    for (req in this) {
        val flag = when (req) {
            DeviceStateRequirement.Network -> Requirements.NETWORK
            DeviceStateRequirement.NetworkUnmetered -> Requirements.NETWORK_UNMETERED
            DeviceStateRequirement.DeviceIdle -> Requirements.DEVICE_IDLE
            DeviceStateRequirement.DeviceCharging -> Requirements.DEVICE_CHARGING
            DeviceStateRequirement.DeviceStorageNotLow -> Requirements.DEVICE_STORAGE_NOT_LOW
        }
        // OR makes repeats harmless and combines flags; Network plus DeviceCharging sets both
        // bits.
        flags = flags or flag
    }
    return Requirements(flags)
}
