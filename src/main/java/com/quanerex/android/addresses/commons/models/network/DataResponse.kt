/*
 * Represents a result as error, loading or success; covariance lets Loading stand for a result of
 * any type.
 */
package com.quanerex.android.addresses.commons.models.network

sealed class DataResponse<out T> {
    class Error<T>(var error: Throwable? = null) : DataResponse<T>()
    object Loading : DataResponse<Nothing>()
    data class Success<T>(var data: T) : DataResponse<T>()
}
