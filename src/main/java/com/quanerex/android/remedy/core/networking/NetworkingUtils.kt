package com.quanerex.android.remedy.core.networking

import com.quanerex.android.remedy.core.dtos.ErrorResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import result4.Result2 as Result

object NetworkingUtils {
    suspend fun makeServiceCall(
        dispatcher: CoroutineDispatcher,
        apiCall: suspend () -> Any?
    ): Result = withContext(dispatcher) {
        // Any throwable from apiCall, including coroutine cancellation, becomes a Failure instead
        // of propagating.
        try {
            Result.Success(apiCall())
        } catch (throwable: Throwable) {
            Result.Failure(ErrorResponse.createError(throwable))
        }
    }
}
