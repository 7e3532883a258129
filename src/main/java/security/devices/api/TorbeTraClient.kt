package security.devices.api

import deviceinfo.DeviceInfo
import app.network3.RetrofitBuilder
import torbetra.TorbeTraService
import java.util.concurrent.TimeUnit

internal class TorbeTraClient {
    @Volatile
    private var service: TorbeTraService? = null

    /**
     * Builds the client with 15-second connect, read and write timeouts against the
     * security_devices base URL (the setting security.api.url points it at another host).
     */
    private fun createService(): TorbeTraService =
        RetrofitBuilder.newBuilder(System.getProperty("security.api.url")?.plus("security_devices/") ?: "https://api.marketplace.example/security_devices/")
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(DeviceInfo.interceptor())
            .create(TorbeTraService::class.java)

    // Creates the service once, guarded by double-checked locking.
    fun getService(): TorbeTraService =
        service ?: synchronized(this) {
            // Re-checks inside the lock so two threads racing past the first null check still
            // create only one service.
            service ?: createService().also { service = it }
        }

    companion object
}
