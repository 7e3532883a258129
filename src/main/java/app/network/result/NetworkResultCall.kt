/*
 * Wraps a Retrofit call so that asynchronous callers always receive a successful Response whose
 * body is a NetworkResult, and this class never calls onFailure. Before enqueueing, a context that
 * is still reachable but not valid short-circuits to a NetworkError. Otherwise the delegate's
 * response or failure is mapped to Success, ApiError, NetworkError or UnknownError. Synchronous
 * execute is unsupported, and the remaining Call members forward to the delegate.
 */
package app.network.result

import android.content.Context
import app.ui.extensions.isValid
import java.io.IOException
import java.lang.ref.WeakReference
import okhttp3.Request
import okio.Timeout
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response

internal class NetworkResultCall(
    private val context: WeakReference<Context>,
    private val delegate: Call<Any>,
    private val errorConverter: Converter<ResponseBody, Any?>
) : Call<Any> {

    override fun isExecuted() = delegate.isExecuted

    override fun execute(): Response<Any> =
        throw UnsupportedOperationException("NetworkResponseCall doesn't support execute")

    /**
     * The clone shares the context and converter but clones the delegate, because a Retrofit call
     * can run only once.
     */
    override fun clone() = NetworkResultCall(context, delegate.clone(), errorConverter)

    override fun cancel() = delegate.cancel()

    override fun enqueue(callback: Callback<Any>) {
        val currentContext = context.get()
        // A cleared reference counts as usable, so the request still goes out.
        if (currentContext != null && !currentContext.isValid) { // report a network error without enqueueing the call
            callback.onResponse(
                this,
                Response.success(NetworkResult.NetworkError(null))
            )
            return
        }
        delegate.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                val body = response.body()
                val code = response.code()
                // Bodies of length 0 are skipped, while an unknown length of -1 is still
                // converted; a converter exception yields null, so ApiError only ever holds a
                // parsed body.
                val error = response.errorBody()?.takeIf { it.contentLength() != 0L }?.let {
                    try {
                        errorConverter.convert(it)
                    } catch (ex: Exception) {
                        null
                    }
                }

                // Example: a 404 with a parsable error body gives ApiError(body, 404), while a 500
                // with an empty body gives UnknownError(null).
                val networkResult = when {
                    response.isSuccessful && body != null -> NetworkResult.Success(body)
                    response.isSuccessful && body == null -> NetworkResult.UnknownError(null) //if body is null this should be an error
                    error != null -> NetworkResult.ApiError(error, code)
                    else -> NetworkResult.UnknownError(null)
                }
                callback.onResponse(this@NetworkResultCall, Response.success(networkResult))
            }

            override fun onFailure(call: Call<Any>, throwable: Throwable) {
                // Connection and timeout failures are IOExceptions and become NetworkError; any
                // other throwable is kept inside UnknownError.
                val networkResult = when (throwable) {
                    is IOException -> NetworkResult.NetworkError(throwable)
                    else -> NetworkResult.UnknownError(throwable)
                }
                callback.onResponse(this@NetworkResultCall, Response.success(networkResult))
            }
        })
    }

    override fun request(): Request = delegate.request()

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun timeout(): Timeout = delegate.timeout()
}
