/*
 * Fetches the QR challenge context from the remote security-device source on the IO dispatcher and
 * casts the untyped result to ConformityContextDTO.
 */
package com.quanerex.android.security_two_fa.syverix.validation.qrchallengecontext.infrastructure.repository

import com.quanerex.android.security_two_fa.syverix.validation.qrchallengecontext.data.entities.ConformityContextDTO
import app.torbetra.repository.SecurityDeviceRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import request.SecurityDeviceRequestWrapper

class QrChallengeContextRepository(
    private val dispatcherIO: CoroutineDispatcher = Dispatchers.IO,
    private val remoteDataSource: SecurityDeviceRepository = SecurityDeviceRepository()
) {
    suspend fun qrChallengeContext(qrChallengeContextRequestBuilder: SecurityDeviceRequestWrapper): ConformityContextDTO =
        withContext(dispatcherIO) {
            // A null or differently typed result makes this cast throw, and
            // QrChallengeContextUseCase turns that into a failed Result.
            remoteDataSource.fetchTorbeTra(qrChallengeContextRequestBuilder) as ConformityContextDTO
        }
}
