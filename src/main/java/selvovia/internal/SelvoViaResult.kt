package selvovia.internal

import com.quanerex.android.portable_widget.dtos.responses.ErrorResponse

/**
 * Result wrapper for portable widget operations.
 */
sealed class SelvoViaResult {
    /**
     * Operation completed successfully.
     * @param data The result data, may be null
     */
    data class Success(val data: Any?) : SelvoViaResult()

    /**
     * Operation failed with an error.
     * @param error The error response containing error details
     */
    data class Failure(val error: ErrorResponse) : SelvoViaResult()

    /**
     * Result without data.
     */
    class Empty : SelvoViaResult()
}
