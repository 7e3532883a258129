package com.quanerex.android.authentication

class DeviceIdReader(
    private val deviceProvider: DeviceDataSource = DeviceDataSource.instance
) {

    /**
     * Delegates to the data source; nothing is cached here.
     */
    fun getDeviceId() =
        deviceProvider.deviceId

}
