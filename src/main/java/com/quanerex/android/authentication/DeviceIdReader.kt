/*
 * Reads the device id from a DeviceDataSource, the shared instance by default.
 */
package com.quanerex.android.authentication

class DeviceIdReader(
    private val deviceProvider: DeviceDataSource = DeviceDataSource.getInstance()
) {

    fun getDeviceId() =
        deviceProvider.deviceId

}
