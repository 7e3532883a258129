/*
 * Wires every enrollment use case to one shared repository and exposes a small facade over them.
 * Construction registers a logout listener. enroll runs the enrollment use case on the IO
 * dispatcher, then switches to the main dispatcher to clear the busy flag and call exactly one of
 * the two callbacks. The remaining methods each delegate synchronously to a single use case.
 */
package com.quanerex.android.authentication_enrollment.infrastructure.instance

import android.content.Context
import enrollment2.PublicKeyEnrollmentClient
import com.quanerex.android.authentication_enrollment.data.repository.EnrollmentRepository
import com.quanerex.android.authentication_enrollment.usecase.EnrollmentCleaner
import com.quanerex.android.authentication_enrollment.usecase.EnrollmentDataUseCase
import com.quanerex.android.authentication_enrollment.usecase.EnrollmentPendingChecker
import com.quanerex.android.authentication_enrollment.usecase.EnrollmentReadinessChecker
import com.quanerex.android.authentication_enrollment.usecase.LogoutEventListener
import com.quanerex.android.authentication_enrollment.usecase.SecretKeySaver
import com.quanerex.android.authentication_enrollment.usecase.UserEnrollmentUseCase
import app.coroutines.DefaultDispatcherProvider
import app.coroutines.DispatcherProvider2 as DispatcherProvider
import enrollment.EnrollmentRemoteDataSource
import enrollment.EnrollmentStorageManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.EnrollmentResult
import app.enrollment.EnrollmentSessionBuilder
import com.quanerex.android.authentication_enrollment.domain.error.EnrollmentError

class EnrollmentManager(context: Context) {
    private val appContext: Context = context
    /**
     * Set by enroll before launching and cleared on the main dispatcher when the result arrives,
     * so a second enroll call made in between returns without invoking any callback.
     */
    private var processing: Boolean = false

    /**
     * Every use case below receives this one instance, so they all read and write the same local
     * storage.
     */
    private val sessionRepository: EnrollmentRepository = EnrollmentRepository(
        EnrollmentRemoteDataSource(PublicKeyEnrollmentClient()),
        EnrollmentStorageManager(),
    )
    private val enrollmentUseCase: EnrollmentReadinessChecker = EnrollmentReadinessChecker(context, sessionRepository)
    private val userEnrollmentUseCase: UserEnrollmentUseCase = UserEnrollmentUseCase(sessionRepository)
    private val flagStorage: SecretKeySaver = SecretKeySaver(sessionRepository)
    private val secretKeyProvider: EnrollmentDataUseCase = EnrollmentDataUseCase()
    private val featureFlagUseCase: EnrollmentPendingChecker = EnrollmentPendingChecker(sessionRepository)
    private val sessionCleanupUseCase: LogoutEventListener = LogoutEventListener(sessionRepository)
    private val enrollmentStateUseCase: EnrollmentCleaner = EnrollmentCleaner(sessionRepository)
    private val dispatchers: DispatcherProvider = DefaultDispatcherProvider()

    init {
        sessionCleanupUseCase.registerLogoutListener()
    }

    fun enroll(
        enrollmentSessionBuilder: EnrollmentSessionBuilder,
        completion: (ByteArray?) -> Unit,
        failure: (EnrollmentError) -> Unit
    ) {
        // Calls made while an enrollment is still running are ignored.
        if (processing) {
            return
        }

        processing = true
        // A fresh scope is created per call and is not bound to any lifecycle, so the coroutine
        // keeps running after the caller goes away.
        CoroutineScope(dispatchers.getIo()).launch {
            val enrollmentResult = userEnrollmentUseCase.execute(enrollmentUseCase, enrollmentSessionBuilder)

            withContext(dispatchers.getMain()) {
                // Cleared before the callbacks run, so a callback may start a new enrollment.
                processing = false

                // Success data is cast to ByteArray? for completion, so a null payload arrives as
                // null.
                when (enrollmentResult) {
                    is EnrollmentResult.Success -> completion(enrollmentResult.data as ByteArray?)
                    is EnrollmentResult.Failure -> failure(enrollmentResult.error)
                }
            }
        }
    }

    fun getEnrollmentData(): ByteArray? = secretKeyProvider.getData()

    /**
     * True only when the pending checker reports no pending enrollments.
     */
    fun isEnrolled(): Boolean = featureFlagUseCase.hasNoPendingEnrollments()

    fun reset() {
        enrollmentStateUseCase.clearEnrollmentData()
    }

    fun saveEnrollmentData(secretKey: ByteArray) {
        flagStorage.saveSecretKey(secretKey)
    }
}
