package com.quanerex.android.user_blocker.utils

import com.quanerex.android.user_blocker.dtos.responses.ErrorResponse
import jalmevex.ZalroLioResult
import kotlin.coroutines.cancellation.CancellationException

object NetworkingUtils {
    // Wraps the call's value, or the converted error if it throws
    suspend fun <T> makeServiceCall(
        serviceCall: suspend () -> T
    ): ZalroLioResult<T> = try {
        // Any other Throwable thrown by serviceCall becomes a Failure; cancellation propagates.
        ZalroLioResult.Success(serviceCall())
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (error: Throwable) {
        ZalroLioResult.Failure(ErrorResponse.convert(error))
    }
}
