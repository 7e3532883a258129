/*
 * Reports the device's second-factor status on start and decides whether to schedule background
 * enrollment. It looks up a stored seed key for the current user. Without a key, it sends a status
 * track holding only the group. With a key, it validates the seed, sends either the mapped error
 * or a success status, then runs seed migration. If there is no key and the feature flag allows
 * it, it sends an enrollment start event and enqueues EnrollmentSyveRixWork as unique work. Any
 * exception goes to the seed-migration error logger.
 */
package com.quanerex.android.security_two_fa.syverix.work

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.signing.KeyStoreSeedStore
import eventtracking.EnrollmentStartTrack
import eventtracking.EventTracker
import statustracking.StatusReporter
import statustracking.StatusTrack
import app.totp.GroupIdProvider
import app.totp.TotpCodeGenerator
import app.totp2.TotpFeatureFlags
import user.UserIdProvider
import errormapping.ErrorMapper
import com.quanerex.android.security_two_fa.syverix.process.ValidationProcess
import com.quanerex.android.security_two_fa.syverix.seedmigration.domain.usecase.SeedMigrationErrorLogger
import com.quanerex.android.security_two_fa.syverix.seedmigration.domain.usecase.SeedMigrationUseCase
import otp.OtpPreferences
import kotlinx.coroutines.flow.catch

object MassiveEnrollmentManager {
    private val statusReporter = StatusReporter()
    /**
     * Overwritten on every start call and read only within it.
     */
    private var needsEnrollment = false
    private val eventTracker = EventTracker()
    private val userIdProvider = UserIdProvider()
    private val seedMigrationHandler = SeedMigrationErrorLogger()

    /**
     * Returns the same reporter that start uses to send status tracks.
     */
    @JvmStatic
    fun getStatusReporter(): StatusReporter = statusReporter

    @JvmStatic
    suspend fun start(context: Context) {
        try {
            val groupIdProvider = GroupIdProvider(OtpPreferences(context))

                val groupId = groupIdProvider.resolveApplicableGroupId()
                val userId = userIdProvider.getUserId()

                // With no user id there is no lookup, and the case is handled exactly like a
                // missing seed.
                val seedKey = if (userId != null) {
                    KeyStoreSeedStore.factory.invoke().getSeedKey(userId)
                } else {
                    null
                }

                if (seedKey == null) {
                    statusReporter.setTrack(
                        StatusTrack(
                            group = groupId
                        )
                    ).send()
                } else {
                    // collect suspends until validation completes. After catch handles an upstream
                    // error, the flow ends normally, so migration below runs in both cases.
                    ValidationProcess
                        .factory
                        .invoke(context)
                        .getSeedValidation()
                        .catch { exception ->
                            val errorTracker = ErrorMapper.map(exception)
                            // Appends the internal code only when present. For example, code 401
                            // with "E12" gives "401 - E12", and code 401 with an empty internal
                            // code gives "401". A null mapping gives "null".
                            val errorCode =
                                errorTracker?.code.toString() + if (errorTracker?.internalCode.isNullOrEmpty()) "" else " - ${errorTracker?.internalCode}"
                            statusReporter.setTrack(
                                StatusTrack(
                                    group = groupId,
                                    deviceTOPTpStatus = true,
                                    error = errorCode
                                )
                            ).send()
                        }.collect {
                            // Sent once for each value the validation flow emits.
                            statusReporter.setTrack(
                                StatusTrack(
                                    group = groupId,
                                    deviceTOPTpStatus = true,
                                    syveRixStatus = true
                                )
                            ).send()
                        }

                    val seedMigrationUseCase = SeedMigrationUseCase(
                        codeProvider = TotpCodeGenerator.factory.invoke(context)
                    )

                    seedMigrationUseCase.execute(context)
                }

                // Enrollment is scheduled only when no seed exists and massive enrollment is
                // enabled by the flag.
                needsEnrollment =
                    seedKey == null && TotpFeatureFlags(context).isMassiveEnrollmentEnabled()

                if (needsEnrollment) {
                    // Sends "NA" because the real transaction id only arrives inside
                    // EnrollmentSyveRixWork through initTrackAction.
                    eventTracker.setTrack(
                        EnrollmentStartTrack(
                            transactionId = "NA",
                            group = groupId
                        )
                    ).send()

                    // The worker waits until the device has connectivity and the battery is not
                    // low.
                    val constraints = Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .setRequiresBatteryNotLow(true)
                        .build()

                    val enrollmentWorkRequest =
                        OneTimeWorkRequest.Builder(EnrollmentSyveRixWork::class.java)
                            .setConstraints(constraints)
                            .addTag("enrollmentWorkerTAG")
                            .build()

                    // With KEEP, if work under "enrollmentWorkerID" is still pending or running,
                    // this request is dropped, so repeated start calls never stack workers.
                    WorkManager.getInstance(context).enqueueUniqueWork(
                        "enrollmentWorkerID",
                        ExistingWorkPolicy.KEEP,
                        enrollmentWorkRequest
                    )
                }
        } catch (exception: Exception) {
            // Because this catch covers the whole body, a failure in validation setup, migration
            // or scheduling skips every later step.
            seedMigrationHandler.logError(context, exception)
        }
    }
}
