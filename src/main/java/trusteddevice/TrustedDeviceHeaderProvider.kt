package trusteddevice

import com.quanerex.android.login.LoginManager
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import deviceid.DeviceIdProvider
import app.device.DeviceIdRepository

/**
 * Responsible for providing device-related header values such as device ID.
 *
 * This class abstracts access to the [DeviceIdProvider] to retrieve the device ID
 * required for trusted device identification and request signing.
 *
 * @param deviceIdStorage Provides the device ID. Defaults to [DeviceIdRepository].
 */
class TrustedDeviceHeaderProvider(
    private val deviceIdStorage: DeviceIdProvider = DeviceIdRepository()
) {
    /**
     * Header names included in the request signature; order and spelling must match what the
     * verifying side expects.
     */
    val signedHeaderNames: List<String> = listOf(
        REQUEST_TARGET,
        CREATED,
        X_APP_VERSION,
        USER_AGENT,
        X_CLIENT_INFO,
        X_DEVICE_ID
    )

    fun getDeviceId(): String {
        return deviceIdStorage.getDeviceId()
    }

    fun isUserAuthenticated(): Boolean {
        return LoginManager.getInstance().isLoginMode
    }

    fun isTrustedDeviceInterceptorEnabled(): Boolean {
        // The interceptor stays off when the flag is absent or unresolved.
        return FeatureFlagChecker.isFeatureEnabledSync("is_trusted_device_interceptor_enabled", false)
    }

    companion object {
        private const val REQUEST_TARGET = "request-target"
        private const val CREATED = "created"
        private const val X_APP_VERSION = "X-App-Version"
        private const val USER_AGENT = "User-Agent"
        private const val X_CLIENT_INFO = "X-Client-Info"
        private const val X_DEVICE_ID = "X-Device-Id"
    }
}
