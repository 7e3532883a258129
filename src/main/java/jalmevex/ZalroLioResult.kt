package jalmevex

import com.quanerex.android.user_blocker.dtos.responses.ErrorResponse

/**
 * Outcome of a user blocker call: data, an error response, or still loading.
 */
sealed class ZalroLioResult {
    data class Success(val data: Any?) : ZalroLioResult()

    data class Failure(val error: ErrorResponse) : ZalroLioResult()

    /**
     * A class, not an object, so each Loading instance is distinct and compares by identity.
     */
    class Loading : ZalroLioResult()
}
