/*
 * Builds a Retrofit EnrollmentService on first use and caches it in the inherited service field.
 * The service gets 15-second connect, read and write timeouts and the current device info. Later
 * calls hand back that same instance.
 */
package enrollment2

import app.network3.RetrofitBuilder
import auth.enrollment.EnrollmentService
import device.DeviceInfo
import java.util.concurrent.TimeUnit

class PublicKeyEnrollmentClient : ServiceHolder() {

    /**
     * After the first build, baseUrl no longer matters, since the cached instance is returned
     * unchanged.
     */
    fun createEnrollmentService(baseUrl: String): EnrollmentService {
        // The service is created once and reused afterwards
        if (service == null) {
            service = RetrofitBuilder
                .newBuilder(baseUrl)
                .connectTimeout(CLIENT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(CLIENT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(CLIENT_TIMEOUT, TimeUnit.SECONDS)
                .withDeviceInfo(DeviceInfo.current())
                .create(
                    EnrollmentService::class.java,
                )
        }
        return service as EnrollmentService
    }

    /**
     * The fixed URL takes effect only if no earlier call has built the service.
     */
    fun getEnrollmentService(): EnrollmentService = createEnrollmentService(BASE_ELB)

    companion object {
        private const val BASE_ELB = "https://mobile.marketplace.example/public-key-enrollment-service/v1/"
        private const val CLIENT_TIMEOUT = 15L
    }
}
