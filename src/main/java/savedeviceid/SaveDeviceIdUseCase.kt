package savedeviceid

import app.device.DeviceIdRepository
import deviceid.DeviceIdProvider

/**
 * Keeps the device id the server gave at the device's binding.
 */
class SaveDeviceIdUseCase(
    private val deviceIdStorage: DeviceIdProvider = DeviceIdRepository()
) {

    fun save(deviceId: String): Result<String> = deviceIdStorage.loadDevice(deviceId)
}
