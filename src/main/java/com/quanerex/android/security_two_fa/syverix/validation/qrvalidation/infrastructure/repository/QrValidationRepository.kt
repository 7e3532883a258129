/*
 * Runs the remote QR validation on a dispatcher supplied at construction, which is Dispatchers.IO
 * by default, so the network call leaves the caller's thread. The result comes back from the data
 * source untouched.
 */
package com.quanerex.android.security_two_fa.syverix.validation.qrvalidation.infrastructure.repository

import com.quanerex.android.security_two_fa.syverix.validation.qrvalidation.data.source.QrValidationRemoteDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import qrrequestbuilder.QrValidationRequestBuilder
import qrvalidationservice.ChallengeValidationSuccessResponse

internal class QrValidationRepository(
    private val dispatcherIO: CoroutineDispatcher = Dispatchers.IO,
    private val remoteDataSource: QrValidationRemoteDataSource = QrValidationRemoteDataSource()
){
    /**
     * withContext suspends the caller until the call finishes; exceptions propagate to the use
     * case, which turns them into failures.
     */
    internal suspend fun qrValidation(qrValidationRequestBuilder: QrValidationRequestBuilder, isWebMobile: Boolean): Result<ChallengeValidationSuccessResponse> = withContext(dispatcherIO) {
        remoteDataSource.qrValidation(qrValidationRequestBuilder, isWebMobile)
    }
}
