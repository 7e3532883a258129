/*
 * Picks the REST client timeout in milliseconds: 2000 unless configService enables the feature, in
 * which case the first enabled timeout flag decides, still falling back to 2000.
 */
package com.quanerex.android.security.attestation.playIntegrity.utils

import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

class TimeoutConfig(private val configService: ConfigService) {
    suspend fun getTimeoutOrDefault(): Long {
        return if (configService.timeoutRestClient) {
            getTimeoutMilliseconds()
        } else {
            DEFAULT_TIMEOUT_MS
        }
    }

    private suspend fun getTimeoutMilliseconds(): Long {
        val timeouts = mapOf(
            "is_security_timeout_restclient_2000_enabled" to 2000,
            "is_security_timeout_restclient_2500_enabled" to 2500,
            "is_security_timeout_restclient_2800_enabled" to 2800,
            "is_security_timeout_restclient_4000_enabled" to 4000,
            "is_security_timeout_restclient_6000_enabled" to 6000
        )

        // mapOf keeps insertion order, so flags are checked from 2000 upward and the shortest
        // enabled timeout wins; e.g. with 2500 and 4000 both on, the result is 2500.
        for ((flag, timeout) in timeouts) {
            if (FeatureFlagChecker.isAsyncFeatureEnabled(flag, false)) {
                return timeout.toLong()
            }
        }
        return DEFAULT_TIMEOUT_MS
    }

    companion object {
        private const val DEFAULT_TIMEOUT_MS: Long = 2000L
    }
}
