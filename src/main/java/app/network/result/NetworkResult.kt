/*
 * Models a call outcome as a success, an API error with its status code, a transport failure or an
 * unexpected failure.
 */
package app.network.result

import java.io.IOException

sealed class NetworkResult {
    data class Success(val body: Any) : NetworkResult()
    data class ApiError(val body : Any,val code: Int) : NetworkResult()
    data class NetworkError(val error: IOException?) : NetworkResult()
    data class UnknownError(val error: Throwable?) : NetworkResult()
}
