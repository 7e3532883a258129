package com.quanerex.android.authentication_enrollment.data

import enrollment2.FeatureFlagClient
import kotlin.coroutines.cancellation.CancellationException
import com.quanerex.android.authentication_enrollment.data.model.EnrollmentSession
import com.quanerex.android.authentication_enrollment.data.repository.FeatureFlagRepository
import enrollment.FeatureFlagRemoteDataSource as FeatureFlagDataSource

/**
 * Checks the status of the enrollment devices feature flag.
 */
class EnrollmentFeatureFlagChecker {

    companion object {
        private const val FEATURE_FLAG_ID = "is_enrollment_devices_enabled"
    }

    /**
     * Each checker builds its own repository and client chain; nothing is shared between
     * instances.
     */
    private val repository: FeatureFlagRepository = FeatureFlagRepository(FeatureFlagDataSource(FeatureFlagClient()))

    /**
     * Checks the status of the enrollment devices feature flag.
     *
     * @param session [EnrollmentSession] The session of the current user who is logged in.
     * @return true if the feature flag is enabled, false if it is disabled or the request fails.
     */
    internal suspend fun isEnrollmentDevicesEnabled(session: EnrollmentSession): Boolean {
        return try {
            // The false argument is passed through to the repository as given; any exception from
            // the call other than cancellation, including a failed request, is turned into false
            // below, so callers see a disabled flag rather than an error.
            val featureFlagResponse = repository.isFeatureEnabled(FEATURE_FLAG_ID,false, session)
            featureFlagResponse.status
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }
}
