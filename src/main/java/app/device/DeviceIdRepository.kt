/*
 * Reads the cached device ID from DeviceStorage, giving an empty string when none exists, and
 * passes new IDs to its update.
 */
package app.device

import com.quanerex.android.devices_sdk.devices.DeviceStorage
import deviceid.DeviceIdProvider

class DeviceIdRepository(
    private val storage: DeviceStorage = DeviceStorage
) : DeviceIdProvider {

    override fun getDeviceId(): String = storage.getCachedDeviceId().orEmpty()

    override fun loadDevice(deviceId: String): Result<String> = storage.updateDeviceId(deviceId)
}
