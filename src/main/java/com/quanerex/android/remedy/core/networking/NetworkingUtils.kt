/*
 * Runs an API call on the given dispatcher and wraps its outcome: the returned value becomes a
 * Success, and a thrown error becomes a Failure holding an ErrorResponse.
 */
package com.quanerex.android.remedy.core.networking

import com.quanerex.android.remedy.core.dtos.ErrorResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import result4.Result2 as Result

object NetworkingUtils {
    suspend fun makeServiceCall(
        dispatcher: CoroutineDispatcher,
        apiCall: suspend () -> Any?
    ): Result = withContext(dispatcher) {
        // Any other throwable from apiCall becomes a Failure; coroutine cancellation propagates.
        try {
            Result.Success(apiCall())
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            Result.Failure(ErrorResponse.createError(throwable))
        }
    }
}
