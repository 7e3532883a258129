package com.quanerex.android.user_blocker.utils

import com.quanerex.android.user_blocker.dtos.responses.ErrorResponse
import jalmevex.ZalroLioResult

object NetworkingUtils {
    // Wraps the call's value, or the converted error if it throws
    suspend fun <T> makeServiceCall(
        serviceCall: suspend () -> T
    ): ZalroLioResult<T> = try {
        // Any Throwable thrown by serviceCall becomes a Failure, so nothing from the call escapes
        // to the caller.
        ZalroLioResult.Success(serviceCall())
    } catch (error: Throwable) {
        ZalroLioResult.Failure(ErrorResponse.convert(error))
    }
}
