/*
 * Builds a Retrofit FeatureFlagService on first use and caches it in the inherited service field.
 * The service gets 15-second connect, read and write timeouts and the current device info. Later
 * calls return the cached instance.
 */
package enrollment2

import app.network3.RetrofitBuilder
import app.featureflag.FeatureFlagService
import device.DeviceInfo
import java.util.concurrent.TimeUnit

class FeatureFlagClient : ServiceHolder() {

    /**
     * Any baseUrl passed after the first successful build is ignored, because the cached instance
     * is returned.
     */
    fun createFeatureFlagService(baseUrl: String): FeatureFlagService {
        // The service is created once and reused afterwards
        if (service == null) {
            service = RetrofitBuilder
                .newBuilder(baseUrl)
                .connectTimeout(CLIENT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(CLIENT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(CLIENT_TIMEOUT, TimeUnit.SECONDS)
                .withDeviceInfo(DeviceInfo.current())
                .create(
                    FeatureFlagService::class.java,
                )
        }
        return service as FeatureFlagService
    }

    /**
     * Only affects the URL if this is the first call to build the service.
     */
    fun getFeatureFlagService(): FeatureFlagService = createFeatureFlagService(BASE_URL)

    companion object {
        private const val BASE_URL = "https://api.payments.example/ignite/"
        private const val CLIENT_TIMEOUT = 15L
    }
}
