/*
 * Runs the massive enrollment as a WorkManager coroutine job and reports each stage through one
 * tracker shared by the whole process. doWork fails at once without a user id or group id.
 * Otherwise it collects the enrollment flow on the IO dispatcher. The flow calls initTrackAction
 * with a transaction id, which creates the tracker and sends a start track. After that, errors
 * send an error track and each response sends the enrollment id. EnrollmentTracker calls go
 * through a nullable instance, so they are skipped until initialize has run.
 */
package com.quanerex.android.security_two_fa.syverix.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.totp.GroupIdProvider
import app.totp2.DeviceInfo
import user.UserIdProvider
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.security_two_fa.syverix.process.EnrollProcess
import com.quanerex.android.security_two_fa.syverix.tracking.TypeOfError
import app.tracking.enrollment.EnrollmentEndTrack
import app.tracking.enrollment.MassiveEnrollmentTrack
import app.tracking.enrollment.ErrorTrackSender
import errormapping.ErrorMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.withContext

class EnrollmentSyveRixWork(context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters) {
    private val enrollProcess = EnrollProcess.factory.invoke(applicationContext)
    private val deviceInfo = DeviceInfo(applicationContext)
    /**
     * Resolved once when the worker is built and may be null. doWork checks it before any use.
     */
    private val groupId = GroupIdProvider.getResolvedGroupId(applicationContext)
    private val userIdProvider = UserIdProvider()

    /**
     * The groupId!! holds because this lambda is only handed to massiveEnrollment after doWork has
     * returned early on a null groupId.
     */
    private val initTrackAction: suspend (String) -> Unit = { transactionId ->
        EnrollmentTracker.initialize(transactionId = transactionId, groupId = groupId!!)
        EnrollmentTracker.getInstance()?.trackSuccess()
    }

    override suspend fun doWork(): Result {
        val userId = userIdProvider.getUserId()

        // Returns failure, not retry, so WorkManager does not run this request again.
        if (userId == null || groupId == null) {
            return Result.failure()
        }

        // Starts as failure, so a flow that completes without emitting and without error still
        // ends as failure.
        var finalResult: Result = Result.failure()

        withContext(Dispatchers.IO) {
            // Authentication.getSiteId() must be non-null. A null throws while the arguments are
            // built, before the catch operator below exists.
            enrollProcess
                .massiveEnrollment(
                    userId = userId,
                    groupId = groupId,
                    osName = deviceInfo.getDeviceName(),
                    userAgent = deviceInfo.buildUserAgent(),
                    siteId = Authentication.getSiteId()!!,
                    block = initTrackAction
                )
                .catch { exception ->
                    EnrollmentTracker.getInstance()?.trackError(
                        ErrorMapper.map(exception).code
                    )
                    // Errors arrive here only from upstream. The mapped code may be null, and
                    // TypeOfError.fromStatusCode receives it as is.
                    finalResult = Result.failure()
                }
                .collect { response ->
                    EnrollmentTracker.getInstance()?.trackEnrollmentId(
                        enrollmentId = response.enrollmentId
                    )
                    // Each emitted response sends its own success track. The result is success
                    // once any response has arrived without a later upstream error.
                    finalResult = Result.success()
                }
        }
        return finalResult
    }

    class EnrollmentTracker private constructor(
        private val transactionId: String,
        private val groupId: String
    ) {
        companion object {
            /**
             * Holds the latest tracker for the whole process. initialize replaces it, and nothing
             * here clears it.
             */
            private var instance: EnrollmentTracker? = null
            fun initialize(transactionId: String, groupId: String) {
                instance = EnrollmentTracker(transactionId, groupId)
            }
            fun getInstance(): EnrollmentTracker? = instance
        }

        /**
         * Each send call first sets the track on this sender and then sends it.
         */
        private val tracker: ErrorTrackSender = ErrorTrackSender()

        fun trackError(errorCode: Int?) {
            tracker.setTrack(
                EnrollmentEndTrack.Error(
                    id = transactionId,
                    groupId = groupId,
                    clientId = "massive_enrollment",
                    typeOfError = TypeOfError.fromStatusCode(errorCode)
                )
            ).send()
        }

        /**
         * Sent from initTrackAction right after initialize, so it always carries the new
         * transaction id.
         */
        fun trackSuccess() {
            tracker.setTrack(
                MassiveEnrollmentTrack(
                    id = transactionId,
                    groupId = groupId,
                    clientId = "massive_enrollment"
                )
            ).send()
        }

        fun trackEnrollmentId(enrollmentId: String) {
            tracker.setTrack(
                EnrollmentEndTrack.Success(
                    id = transactionId,
                    groupId = groupId,
                    clientId = "massive_enrollment",
                    enrollmentId = enrollmentId
                )
            ).send()
        }
    }
}
