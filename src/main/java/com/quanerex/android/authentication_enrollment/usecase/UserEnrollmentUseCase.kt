/*
 * Runs one enrollment attempt. It picks the save or update strategy from the stored pending flag,
 * builds the session and checks the feature flag. It then prepares keys and hands the session to
 * the chosen strategy. Any Exception thrown along the way becomes an EnrollmentError result rather
 * than propagating.
 */
package com.quanerex.android.authentication_enrollment.usecase

import app.enrollment.EnrollmentSessionBuilder
import app.drarolio.DraroLioTracker
import app.drarolio.TrackableExceptionFactory
import result.EnrollmentResult
import com.quanerex.android.authentication_enrollment.data.EnrollmentFeatureFlagChecker
import com.quanerex.android.authentication_enrollment.data.repository.EnrollmentRepository
import com.quanerex.android.authentication_enrollment.domain.error.EnrollmentError
import com.quanerex.android.authentication_enrollment.domain.error.EnrollmentFailureType
import com.quanerex.android.authentication_enrollment.usecase.strategy.UpdateStrategy
import com.quanerex.android.authentication_enrollment.usecase.strategy.UserEnrollmentSaveStrategy
import com.quanerex.android.authentication_enrollment.usecase.strategy.UserEnrollmentUpdateStrategy
import com.quanerex.android.commons.brivilix.TrackableException

internal class UserEnrollmentUseCase(private val repository: EnrollmentRepository) {

    private val featureFlagChecker = EnrollmentFeatureFlagChecker()
    private val eventTracker = DraroLioTracker()
    private val saveStrategy = UserEnrollmentSaveStrategy(repository, eventTracker)
    private val updateStrategy = UserEnrollmentUpdateStrategy(repository, eventTracker)

    internal suspend fun execute(readinessChecker: EnrollmentReadinessChecker, builder: EnrollmentSessionBuilder): EnrollmentResult {
        return try {
            // The strategy is chosen before the session is built, so a false pending flag fails
            // the attempt without building a session.
            val strategy = selectStrategy()
            val session = builder.build()
            val isEnrollmentDevicesEnabled = featureFlagChecker.isEnrollmentDevicesEnabled(session)
            val outcome = when {
                !isEnrollmentDevicesEnabled ->
                    EnrollmentError("Enrollment Devices is not available on Ignite.", EnrollmentFailureType.FEATURE_DISABLED).toResult()
                else -> {
                    // Keys are created only when the feature is enabled, and always before the
                    // strategy runs.
                    readinessChecker.markEnrollmentIfReady()
                    strategy.update(session)
                }
            }
            outcome
        } catch (e: Exception) {
            // A null exception message falls back to a fixed text.
            EnrollmentError(e.message ?: "Internal error: unable to perform enrollment", EnrollmentFailureType.DEFAULT).toResult()
        }
    }


    /**
     * A null flag, meaning no state is stored yet, picks the save strategy, and true picks the
     * update strategy. False throws, and execute turns that into a DEFAULT-type error that carries
     * this message.
     */
    @Throws(TrackableException::class)
    private fun selectStrategy(): UpdateStrategy =
        when (repository.isEnrollmentPending()) {
            null -> saveStrategy
            true -> updateStrategy
            false -> throw TrackableExceptionFactory.create("Unable to enroll: the user has no pending enrollments.")
        }

}
