/*
 * Passes a session's device id to the device id provider and reports the Result to
 * ValmeVexTracker. execute stops silently on a null or empty id, and it tracks only when a
 * tracking id is given.
 */
package login.valmevex

import app.device.DeviceIdRepository
import app.login.tracking2.ValmeVexTracker
import com.quanerex.android.login.sessions.domain.model.GrantSessionDevice
import deviceid.DeviceIdProvider

class SaveDeviceIdUseCase(
    private val valmeVexTracker: ValmeVexTracker = ValmeVexTracker(),
    private val deviceIdStorage: DeviceIdProvider = DeviceIdRepository()
) {

    fun execute(grantSessionDevice: GrantSessionDevice, trackingId: String?) {
        val deviceId = grantSessionDevice.deviceId?.takeUnless { it.isEmpty() } ?: return
        val result = deviceIdStorage.loadDevice(deviceId)

        trackingId?.let { handleSaveResult(result, it) }
    }

    /**
     * Success and failure are checked separately. A failed Result whose exception has no message
     * is reported with a fixed fallback code.
     */
    fun handleSaveResult(result: Result<String>, trackingId: String) {
        if (result.isSuccess) valmeVexTracker.trackDeviceIdSaveSuccess(trackingId)
        result.exceptionOrNull()?.let {
            valmeVexTracker.trackDeviceIdSaveFailure(
                code = it.message ?: "SaveDeviceIdUseCase: Unknown error when trying to save device id",
                trackingId = trackingId
            )
        }
    }

    companion object
}
