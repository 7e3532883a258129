/*
 * Reads the device's FSUUID through MobileDeviceProfileSession, returning null instead of
 * propagating any exception the lookup throws.
 */
package com.quanerex.android.security.attestation.playIntegrity.utils

import android.content.Context
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession

abstract class DeviceIdProvider {

    companion object {
        fun fetchFsUuid(context: Context): String? {
            return runCatching { MobileDeviceProfileSession.getFSUUID(context) }.getOrNull()
        }
    }
}
