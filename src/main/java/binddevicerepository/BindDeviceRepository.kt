package binddevicerepository

import app.torbetra.TorbeTraClient
import com.quanerex.android.security_two_fa.syverix.bindingdevice.data.entities.BindDeviceResponse
import security.binddevice.BindDeviceBuilder

/**
 * Sends the device's binding (the builder's request) to the security devices service.
 */
class BindDeviceRepository {
    private val client = TorbeTraClient()

    internal suspend fun bind(builder: BindDeviceBuilder): BindDeviceResponse {
        val request = builder.build()
        return client.getService().bindDevice(request.verificationCode, request.body)
    }
}
