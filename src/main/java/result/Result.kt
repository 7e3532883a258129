package result

import com.quanerex.android.remedy.core.dtos.ErrorResponse

/**
 * Outcome of a remedy service call: the response, or the error it was turned into.
 */
sealed class Result<out T> {
    data class Success(val data: Any?) : Result<Nothing>()
    data class Failure(val error: ErrorResponse) : Result<Nothing>()
}
