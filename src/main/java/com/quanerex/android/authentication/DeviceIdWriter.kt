/*
 * Stores a device id through the DeviceDataSource the caller passes in.
 */
package com.quanerex.android.authentication

class DeviceIdWriter(private val deviceProvider: DeviceDataSource) {

    fun saveDeviceId(deviceId: String) {
        deviceProvider.setDeviceId(deviceId)
    }
}
