package com.quanerex.android.addresses.commons.models.network

/**
 * Callers match on these three states; Success carries any payload type, Error may have no cause.
 */
sealed class DataResponse {
    class Error(var error: Throwable? = null) : DataResponse()
    object Loading : DataResponse()
    data class Success<T>(var data: T) : DataResponse()
}
