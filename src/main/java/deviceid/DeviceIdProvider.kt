package deviceid

/**
 * The device id kept on this device: read it, or keep one that the server gave.
 */
interface DeviceIdProvider {
    fun getDeviceId(): String

    fun loadDevice(deviceId: String): Result<String>
}
