/*
 * Runs a two-factor device enrollment as a chain of cold flows, so nothing happens until the
 * returned flow is collected. Each path pings the health-check service and updates the server time
 * offset from its response headers. It then requests an enrollment and passes it to complete,
 * which stores the returned seed, derives a transaction code and confirms the enrollment.
 * enrollmentOnScan and massiveEnrollment first get a transaction id from the server, report it
 * through the caller's callback, and then continue through afterLogin. flatMapConcat keeps every
 * step in order, and a failure while completing deletes the seed stored for that user.
 */
package com.quanerex.android.security_two_fa.syverix.process

import android.content.Context
import app.totp.AndroidIdProvider
import app.totp.DeviceIdProvider
import app.totp.TotpCodeGenerator
import app.totp2.OtpTimeSync
import app.signing.KeyStoreSeedStore
import com.quanerex.android.security.native_reauth.domain.ReauthResult
import com.quanerex.android.security_two_fa.syverix.model.Device
import com.quanerex.android.security_two_fa.syverix.model.Enrollment
import com.quanerex.android.security_two_fa.syverix.model.ReauthenticationId
import com.quanerex.android.security_two_fa.syverix.model.Transaction
import com.quanerex.android.security_two_fa.syverix.model.TransactionCode
import com.quanerex.android.security_two_fa.syverix.model.TransactionId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import totp.BaseApiFactory
import totp.HealthCheckApi
import totp.SyveRixApi
import totp.bearerToken
import totp.parseServerTimeMillis

/**
 * Holds no mutable state of its own, so one instance can run several enrollments; the seed store
 * is shared and keyed only by userId.
 */
class EnrollProcess(
    private val enrollmentService: SyveRixApi,
    private val mercadoLibreService: HealthCheckApi,
    private val codeProvider: TotpCodeGenerator,
    private val keyCustomManager: KeyStoreSeedStore,
    private val timeManager: OtpTimeSync,
    private val deviceIdProvider: DeviceIdProvider,
    private val androidIdProvider: AndroidIdProvider
) {

    fun beforeLogin(
        userId: String,
        transactionId: String,
        groupId: String,
        osName: String,
        userAgent: String,
        siteId: String,
        enableAsFactor: Boolean = false
    ): Flow<TransactionCode> = flow<Enrollment> {
        // Sync the local clock with the server time taken from the response headers
        mercadoLibreService.ping().headers().parseServerTimeMillis().let { timeManager.updateServerOffset(it) }
        // beforeLogin has no reauthentication result, so the transaction's reauth id is left null.
        val transaction = newTransaction(transactionId, groupId, osName, enableAsFactor)
        // The anonymous enrollment call sends no bearer token, unlike every other path in this
        // class.
        val enrollment = enrollmentService
            .createAnonymousEnrollment(
                userAgent,
                transaction,
                siteId
            )
        // Emits exactly one enrollment, which flatMapConcat hands on to complete.
        emit(enrollment)
    }.flatMapConcat {
        this.complete(
            it,
            userId,
            userAgent,
            siteId,
            transactionId
        )
    }

    fun afterLogin(
        userId: String,
        transactionId: String,
        groupId: String,
        osName: String,
        userAgent: String,
        siteId: String,
        enableAsFactor: Boolean = false,
        reauthResult: ReauthResult? = null
    ): Flow<TransactionCode> = flow<Enrollment> {
        // The offset is updated before the enrollment request, so it is already set when complete
        // later generates the code.
        mercadoLibreService.ping().headers().parseServerTimeMillis().let { timeManager.updateServerOffset(it) }
        // When reauthResult is null, both the reauth token and the transaction's reauth id are
        // sent as null.
        val enrollment = enrollmentService
            .createEnrollment(
                bearerToken(),
                userAgent,
                reauthResult?.reauthToken,
                newTransaction(transactionId, groupId, osName, enableAsFactor,
                    reauthResult?.reauthId),
                siteId
            )
        emit(enrollment)
    }.flatMapConcat {
        this.complete(
            it,
            userId,
            userAgent,
            siteId,
            transactionId
        )
    }

    /**
     * transactionId is nullable in the signature, but every caller in this class passes a non-null
     * String.
     */
    private fun complete(
        enrollment: Enrollment,
        userId: String,
        userAgent: String,
        siteId: String,
        transactionId: String?
    ): Flow<TransactionCode> = flow {
        // The seed is written before confirmation, which is why the catch below has to remove it
        // again.
        keyCustomManager.storeSeed(userId, enrollment.secret)
        // The enrollment id is passed as both the second and the third argument.
        val transactionCode = codeProvider.generateTransactionCode(
            transactionId!!, enrollment.enrollmentId, enrollment.enrollmentId, userId
        )
        // apply copies the enrollment id onto the confirmation response, replacing whatever value
        // it came back with.
        emit(
            enrollmentService
                .confirmEnrollment(
                    userAgent,
                    transactionCode,
                    enrollment.enrollmentId,
                    siteId
                ).apply { this.enrollmentId = enrollment.enrollmentId }
        )
    }.catch {
        // Drop the stored seed when the enrollment could not be confirmed
        keyCustomManager.deleteSeed(userId)
        // Rethrowing after cleanup means the collector still receives the original error.
        throw it
    }

    fun enrollmentOnScan(
        userId: String,
        groupId: String,
        osName: String,
        userAgent: String,
        siteId: String,
        enableAsFactor: Boolean,
        reauthResult: ReauthResult?,
        block: suspend (String) -> Unit
    ): Flow<TransactionCode> = flow<TransactionId> {
        val reauthId = reauthResult?.reauthId?.let { ReauthenticationId(it) }
        val transactionId = enrollmentService.notifyScan(bearerToken(),
            userAgent, reauthResult?.reauthToken, reauthId)
        // The callback runs before the enrollment starts, so the caller learns the transaction id
        // early; an exception thrown in block ends the flow before any enrollment is made.
        block.invoke(transactionId.id)
        emit(transactionId)
    }.flatMapConcat {
        afterLogin(
            userId,
            it.id,
            groupId,
            osName,
            userAgent,
            siteId,
            enableAsFactor,
            reauthResult
        )
    }

    fun massiveEnrollment(
        userId: String,
        groupId: String,
        osName: String,
        userAgent: String,
        siteId: String,
        block: suspend (String) -> Unit
    ): Flow<TransactionCode> = flow<TransactionId> {
        // Unlike notifyScan, this request carries no reauth data.
        val transactionId = enrollmentService.startEnrollment(bearerToken(),
            userAgent)
        block.invoke(transactionId.id)
        emit(transactionId)
    }.flatMapConcat {
        // The defaults apply here, so enableAsFactor is false and no reauthResult is passed.
        afterLogin(
            userId = userId,
            transactionId = it.id,
            groupId = groupId,
            osName = osName,
            userAgent = userAgent,
            siteId = siteId
        )
    }

    /**
     * The device identifiers are read again on every call, so each transaction carries the current
     * values from both providers.
     */
    private fun newTransaction(
        transactionId: String,
        groupId: String,
        osName: String,
        enableAsFactor: Boolean,
        reauthId: String? = null
    ) = Transaction(
        transactionId,
        reauthId,
        Device(
            groupId,
            osName,
            enableAsFactor,
            deviceIdProvider.getDeviceId2(),
            androidIdProvider.getAndroidId()
        )
    )

    /**
     * Sends a single abort request for the given transaction and device, and emits the server's
     * response as the flow's only value.
     */
    fun fallback(
        transactionId: String,
        deviceId: String
    ): Flow<TransactionCode> = flow {
        emit(enrollmentService.abortEnrollment(transactionId, deviceId))
    }

    companion object {
        /**
         * Function form of create, for callers that expect a (Context) -> EnrollProcess.
         */
        val factory: (Context) -> EnrollProcess = {
            create(it)
        }

        /**
         * Each call builds a new set of API clients and helpers from the given context.
         */
        fun create(context: Context): EnrollProcess {
            val enrollmentService = BaseApiFactory.MainApiFactory().getSyveRixApi()
            val mercadoLibreService = BaseApiFactory.WwwApiFactory().getHealthApi()
            val codeProvider = TotpCodeGenerator.factory(context)
            val keyCustomManager = KeyStoreSeedStore.factory()
            val timeManager = OtpTimeSync.factory(context)
            return EnrollProcess(
                enrollmentService,
                mercadoLibreService,
                codeProvider,
                keyCustomManager,
                timeManager,
                DeviceIdProvider(context),
                AndroidIdProvider(context)
            )
        }
    }

}
