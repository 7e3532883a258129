/*
 * Models an operation's outcome as success carrying data, failure carrying an ErrorResponse, or
 * loading.
 */
package jalmevex

import com.quanerex.android.user_blocker.dtos.responses.ErrorResponse

sealed class ZalroLioResult<out T> {
    data class Success<out T>(val data: T) : ZalroLioResult<T>()

    data class Failure(val error: ErrorResponse) : ZalroLioResult<Nothing>()

    class Loading : ZalroLioResult<Nothing>()
}
