package getdeviceid

import com.quanerex.android.devices_sdk.devices.DeviceStorage

/**
 * The device id the server gave at the device's binding, as DeviceStorage keeps it (null until one
 * is kept).
 */
class GetDeviceIdUseCase {

    fun execute(): Result<String?> = DeviceStorage.getDeviceIdResult()
}
