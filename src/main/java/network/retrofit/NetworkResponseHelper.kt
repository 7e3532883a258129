/*
 * Turns a Retrofit Response into its body or a NetworkException. unwrapResponse returns the body
 * of a successful response, while checkResponse only checks the status. Both send failures through
 * the private status mapper.
 */
package network.retrofit

import com.quanerex.android.mplay_tv.app.network.exception.NetworkException
import java.net.HttpURLConnection
import retrofit2.Response

// Maps an unsuccessful response to the matching NetworkException
private fun <T> Response<T>.throwNetworkException(): T =
    when (this.code().toInt()) {
        HttpURLConnection.HTTP_UNAUTHORIZED ->
            throw NetworkException.UnauthorizedException(this.code())
        // HttpURLConnection has no constant for 429, so the code is matched as a literal.
        429 ->
            throw NetworkException.TooManyRequestsException(this.code())
        else -> throw NetworkException.NetworkErrorException(this.code())
    }

fun <T : Any> Response<T>.unwrapResponse(): T {
    return if (isSuccessful) {
        // A successful response that has no body, such as a 204, still throws.
        body() ?: throw NetworkException.NullResponseException(code())
    } else {
        throwNetworkException()
    }
}

/**
 * The same for callers that name the helper.
 */
object NetworkResponseHelper {
    fun <T : Any> unwrapResponse(response: Response<T>): T = response.unwrapResponse()
}

fun <T : Any> Response<T>.checkResponse() {
    if (!isSuccessful) {
        throwNetworkException()
    }
}
