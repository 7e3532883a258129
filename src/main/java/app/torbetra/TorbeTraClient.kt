/*
 * Builds and caches one Retrofit BindDeviceApi for each client, with 15-second timeouts and a
 * device-info interceptor.
 */
package app.torbetra

import app.network3.RetrofitBuilder
import deviceinfo.DeviceInfo
import syverix.bindingdevice.api.BindDeviceApi
import java.util.concurrent.TimeUnit

internal class TorbeTraClient {
    companion object

    @JvmField
    @Volatile
    var service: BindDeviceApi? = null

    fun createService(): BindDeviceApi = RetrofitBuilder.newBuilder(System.getProperty("security.api.url")?.plus("security_devices/") ?: "https://api.marketplace.example/security_devices/")
        .connectTimeout(15L, TimeUnit.SECONDS)
        .readTimeout(15L, TimeUnit.SECONDS)
        .writeTimeout(15L, TimeUnit.SECONDS)
        .addInterceptor(DeviceInfo.interceptor())
        .create(BindDeviceApi::class.java)

    // Creates the service lazily, checking again under the lock
    fun getService(): BindDeviceApi = service ?: synchronized(this) {
        service ?: createService().also { service = it }
    }
}
