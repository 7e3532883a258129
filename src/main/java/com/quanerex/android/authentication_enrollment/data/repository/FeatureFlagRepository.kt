/*
 * Looks up one remote feature flag for an enrollment session and returns a response object for
 * that key rather than a nullable body.
 */
package com.quanerex.android.authentication_enrollment.data.repository

import com.quanerex.android.authentication_enrollment.data.model.EnrollmentSession
import com.quanerex.android.authentication.data.model.FeatureFlagFeatureEnabledResponse
import enrollment.FeatureFlagRemoteDataSource

internal class FeatureFlagRepository(
    private val remoteDataSource: FeatureFlagRemoteDataSource
) {
    // Falls back to the given default when the response is unsuccessful or has no body.
    internal suspend fun isFeatureEnabled(
        key: String,
        default: Boolean,
        session: EnrollmentSession
    ): FeatureFlagFeatureEnabledResponse {
        // Exceptions thrown by getFeatureFlag are not caught here and reach the caller.
        val response = remoteDataSource.getFeatureFlag(key, session)
        val body = response.body()

        // An error response that still has a body yields the default.
        return if (body != null && response.isSuccessful) {
            body
        } else {
            FeatureFlagFeatureEnabledResponse(key, default)
        }
    }
}
