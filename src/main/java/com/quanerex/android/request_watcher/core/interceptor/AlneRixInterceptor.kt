/*
 * Records each HTTP call made through OkHttp when a feature flag is on, publishing it through
 * DataDispatcher as Parcelable models inside Bundles. A random id ties the request event on the
 * send topic to one receive event, which holds either the real response or an error model built
 * from the request and a chosen status code. Models are built on the calling thread, while
 * publishing runs as coroutines on a scope that runs at most one at a time. When the flag is off,
 * calls pass through unchanged.
 */
package com.quanerex.android.request_watcher.core.interceptor

import android.os.Bundle
import android.os.Parcelable
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import com.quanerex.android.request_watcher.core.domain.model.AlneRixModel
import com.quanerex.android.request_watcher.core.util.RandomStringGenerator
import featureflag.FeatureFlagChecker
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import okio.GzipSource
import retrofit2.HttpException

class AlneRixInterceptor(private val repository: FeatureFlagChecker) : Interceptor {

    /**
     * SupervisorJob keeps one failed publish from cancelling the other publish coroutines on this
     * scope; one at a time, so a request's send event is published before its receive event.
     */
    private val scope = CoroutineScope(Dispatchers.Default.limitedParallelism(1) + SupervisorJob())

    /**
     * The flag is checked on every call, so a change applies from the next request without
     * rebuilding the client.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        if (repository.isEnabled()) {
            proceedWithWatching(chain)
        } else {
            chain.proceed(chain.request())
        }

    private fun proceedWithWatching(chain: Interceptor.Chain): Response {
        // The id is the only link between the send and receive events. startTime is used only by
        // error models, because success models take OkHttp's own timestamps.
        val requestId = RandomStringGenerator.generate()
        val startTime = System.currentTimeMillis()
        val request = chain.request()
        // The request is published before proceeding, so it shows up even when the call hangs or
        // throws.
        dispatchNewRequest(request, requestId)
        // Catch order matters: SocketTimeoutException is an IOException, so it must come first to
        // map to 408 rather than 500. A timeout gives 408, a refused connection gives 500, and any
        // other Exception gives 520. Every branch rethrows, so callers still see the original
        // failure.
        return try {
            val response = chain.proceed(request)
            dispatchNewResponse(response, requestId)
            response
        } catch (e: SocketTimeoutException) {
            handleResponseError(request, requestId, startTime, 408)
            throw e
        } catch (e: HttpException) {
            handleResponseError(request, requestId, startTime, e.code())
            throw e
        } catch (e: IOException) {
            handleResponseError(request, requestId, startTime, 500)
            throw e
        } catch (e: Exception) {
            handleResponseError(request, requestId, startTime, 520)
            throw e
        }
    }

    /**
     * The error model has no response headers and no response body, since no response exists.
     */
    private fun handleResponseError(sender: Request, requestId: String, startTime: Long, errorCode: Int) {
        buildErrorModel(sender, requestId, startTime, errorCode).also { model ->
            scope.launch {
                DataDispatcher.publish(
                    TOPIC_RECEIVE,
                    createBundle(model, KEY_REQUEST_MODEL)
                )
            }
        }
    }

    /**
     * eventTimeEnd is taken when the error is handled, so the span covers the time until the
     * failure.
     */
    private fun buildErrorModel(sender: Request, requestId: String, startTime: Long, errorCode: Int): AlneRixModel =
        AlneRixModel(
            id = requestId,
            url = sender.url.toString(),
            httpMethod = sender.method,
            statusCode = errorCode,
            requestHeaders = sender.headers.toMultimap(),
            responseHeaders = emptyMap(),
            eventTimeEnd = System.currentTimeMillis(),
            eventTimeStart = startTime
        )

    /**
     * The model, including the request body, is built before launch, so the body is read before
     * the request proceeds.
     */
    private fun dispatchNewRequest(sender: Request, requestId: String) {
        val model = buildRequestModel(sender, requestId)
        scope.launch {
            DataDispatcher.publish(TOPIC_SEND, createBundle(model, KEY_REQUEST_MODEL))
        }
    }

    private fun dispatchNewResponse(response: Response, requestId: String) {
        buildResponseModel(response, requestId).also { model ->
            scope.launch {
                DataDispatcher.publish(TOPIC_RECEIVE, createBundle(model, KEY_REQUEST_MODEL))
            }
        }
    }

    /**
     * Returns an empty string when there is no body or when writing or decoding fails.
     */
    private fun readRequestBody(sender: Request): String =
        runCatching {
            sender.body?.let { body ->
                val buffer = Buffer()
                body.writeTo(buffer)
                // Lowercasing makes the check ignore case, so "GZIP" also triggers decompression.
                val isGzipped = sender.header("Content-Encoding")?.lowercase()?.contains("gzip") == true
                if (isGzipped) {
                    GzipSource(buffer).use { gzipSource ->
                        Buffer().apply { writeAll(gzipSource) }.readUtf8()
                    }
                } else {
                    buffer.readUtf8()
                }
            } ?: ""
        }.getOrDefault("")

    // Reads a peeked copy so the caller can still consume the original body
    private fun readResponseBody(response: Response): String =
        runCatching {
            // peekBody with Long.MAX_VALUE buffers the whole body in memory, leaving the original
            // stream unread for the caller.
            response.peekBody(Long.MAX_VALUE).use {
                val buffer = Buffer()
                it.source().readAll(buffer)
                val isGzipped = response.header("Content-Encoding")?.lowercase()?.contains("gzip") == true
                if (isGzipped) {
                    GzipSource(buffer).use { gzipSource ->
                        Buffer().apply { writeAll(gzipSource) }.readUtf8()
                    }
                } else {
                    buffer.readUtf8()
                }
            }
        }.getOrDefault("")

    private fun buildRequestModel(sender: Request, requestId: String): AlneRixModel =
        AlneRixModel(
            id = requestId,
            url = sender.url.toString(),
            httpMethod = sender.method,
            bodyRequest = readRequestBody(sender),
            requestHeaders = sender.headers.toMultimap(),
            eventTimeStart = System.currentTimeMillis()
        )

    /**
     * Start and end times come from OkHttp's sent and received stamps, not from this interceptor's
     * clock.
     */
    private fun buildResponseModel(response: Response, requestId: String): AlneRixModel =
        AlneRixModel(
            id = requestId,
            url = response.request.url.toString(),
            httpMethod = response.request.method,
            requestHeaders = response.request.headers.toMultimap(),
            responseHeaders = response.headers.toMultimap(),
            bodyResponse = readResponseBody(response),
            eventTimeStart = response.sentRequestAtMillis,
            eventTimeEnd = response.receivedResponseAtMillis,
            statusCode = response.code
        )

    private fun createBundle(model: Parcelable, key: String): Bundle = Bundle().apply {
        putParcelable(key, model)
    }

    /**
     * All three event kinds use the same bundle key; subscribers tell them apart by topic and by
     * which fields are set.
     */
    companion object {
        private const val TOPIC_SEND = "DEVELOPER_MODE_REQUEST_WATCHER_SEND_TOPIC"
        private const val TOPIC_RECEIVE = "DEVELOPER_MODE_REQUEST_WATCHER_RECEIVE_TOPIC"
        private const val KEY_REQUEST_MODEL = "key_request_model"
    }
}
