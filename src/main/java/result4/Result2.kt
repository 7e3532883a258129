/*
 * An outcome carrying untyped data on success or an ErrorResponse on failure.
 */
package result4

import com.quanerex.android.remedy.core.dtos.ErrorResponse

sealed class Result2 {
    data class Success(val data: Any?) : Result2()

    data class Failure(
        val error: ErrorResponse,
    ) : Result2()
}
