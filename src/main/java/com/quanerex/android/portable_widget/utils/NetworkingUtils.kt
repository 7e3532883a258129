/*
 * Runs a suspending service call, wrapping its value in SelvoViaResult.Success or any thrown error
 * in a Failure built by ErrorResponse.fromThrowable.
 */
package com.quanerex.android.portable_widget.utils

import com.quanerex.android.portable_widget.dtos.responses.ErrorResponse
import selvovia.internal.SelvoViaResult
import kotlin.coroutines.cancellation.CancellationException

object NetworkingUtils {

    /* PUBLIC */

    suspend fun <T> makeServiceCall(function: suspend () -> T): SelvoViaResult {
        return try {
            SelvoViaResult.Success(function.invoke())
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            SelvoViaResult.Failure(ErrorResponse.fromThrowable(throwable))
        }
    }
}
