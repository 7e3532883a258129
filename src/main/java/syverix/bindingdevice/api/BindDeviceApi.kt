package syverix.bindingdevice.api

import app.auth3.LoginRequired
import com.quanerex.android.security_two_fa.syverix.bindingdevice.data.entities.BindDeviceBody
import com.quanerex.android.security_two_fa.syverix.bindingdevice.data.entities.BindDeviceResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * API interface for TOTP in App binding device operations.
 */
internal interface BindDeviceApi {

    /**
     * Binds a device.
     *
     * @param verificationCode Sent as the `x-verification-code` header
     * @param body Request body
     */
    @POST("bind_device")
    @LoginRequired
    suspend fun bindDevice(
        @Header("x-verification-code") verificationCode: String,
        @Body body: BindDeviceBody
    ): BindDeviceResponse
}
