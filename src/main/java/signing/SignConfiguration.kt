/*
 * Holds what SignRequestInterceptor reads on every request: the header names that go into a
 * signature base, the paths that are exempt, and several remote flags. The constructor runs
 * loadDefaults, so the lists exist before any request is signed, and a subclass overriding it
 * changes them. The flag getters call FeatureFlagChecker on every call, and subclasses supply the
 * client id, the device id and an extra on/off switch.
 */
package signing

import android.content.Context
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

abstract class SignConfiguration(
    val context: Context
) {

    private var defaultHeaders: List<String>? = null
    /**
     * bodyHeaders backs the CaltaVan signature base: the four default names plus "sign-data". Both
     * lists are null only until loadDefaults runs from init.
     */
    private var bodyHeaders: List<String>? = null
    private val pathPatterns: MutableList<Regex> = mutableListOf()

    init {
        loadDefaults()
    }

    open fun loadDefaults() {
        val defaultHeadersList = listOf(
            "X-App-Version",
            "X-Platform",
            "User-Agent",
            "X-Client-Info"
        )

        val defaultHeaderList = mutableListOf<String>().apply {
            addAll(defaultHeadersList)
        }
        defaultHeaders = defaultHeaderList

        val bodyHeaderList = mutableListOf<String>().apply {
            addAll(defaultHeadersList)
            add("sign-data")
        }
        bodyHeaders = bodyHeaderList

        // Paths that are never signed.
        val regexPatterns = listOf(
            "/melidata/.*",
            "/experiments/assignments/.*",
            "/remote_resources/.*",
            "/v2/metric/.*",
            "/tracks/.*",
            "/tracks",
            "/ignite/.*",
            "/ignite",
            "/login/transactions/.*",
            "/public-key-enrollment-service/v1/.*",
            "/platforms/android/versions/.*",
            "/mobile_authentications",
            "/loyal_middleend/apps/setup",
        )

        // Regex.matches must cover the whole path, so "/tracks/.*" exempts "/tracks/1" but not
        // "/tracks", which is why the bare forms are listed too. "/api/tracks/1" is still signed.
        for (pattern in regexPatterns) {
            pathPatterns.add(Regex(pattern))
        }
    }

    fun getBodyHeaders(): List<String>? = bodyHeaders

    open fun isIncludeBody(): Boolean =
        FeatureFlagChecker.isFeatureEnabledSyncLegacy(
            context,
            "include_body",
            false
        )

    fun getDefaultHeaders(): List<String>? = defaultHeaders

    open fun isMetricsSignEnabled(): Boolean =
        FeatureFlagChecker.isFeatureEnabledSync(
            "metrics_sign_enabled",
            false
        )

    fun getPathPatterns(): List<Regex> = pathPatterns

    open fun isTrackSignError(): Boolean =
        FeatureFlagChecker.isFeatureEnabledSyncLegacy(
            context,
            "track_sign_error",
            false
        )

    open fun isCaltaVanEnabled(): Boolean =
        FeatureFlagChecker.isFeatureEnabledSyncLegacy(
            context,
            "is_device_sign_enabled",
            false
        )

    open fun isSignEnabled(): Boolean =
        FeatureFlagChecker.isFeatureEnabledSyncLegacy(
            context,
            "is_sign_enabled",
            false
        )

    /**
     * The interceptor calls these three again for every request.
     */
    abstract fun getClientId(): String?

    abstract fun getDeviceId(): String?

    abstract fun isSigningActive(): Boolean
}
