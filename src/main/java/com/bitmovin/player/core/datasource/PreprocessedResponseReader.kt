/*
 * Reads an HTTP response body from an already opened base data source, passes it through a
 * preprocessing callback and serves the resulting body from memory. Calling available() runs the
 * whole blocking read and preprocessing. read() and close() only use the buffered stream, so
 * read() returns -1 until available() has been called.
 */
package com.bitmovin.player.core.datasource

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.HttpDataSource
import com.bitmovin.player.api.network.HttpRequest
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.network.HttpResponse
import com.bitmovin.player.api.network.PreprocessHttpResponseCallback
import com.bitmovin.player.base.internal.util.ScopeProvider
import java.io.ByteArrayInputStream
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

internal class PreprocessedResponseReader(
    private val httpRequest: HttpRequest,
    private val preprocessHttpResponseCallback: PreprocessHttpResponseCallback,
    private val dataSourceType: HttpRequestType,
    private val baseDataSource: HttpDataSource,
    private val scopeProvider: ScopeProvider,
    maxBytes: Long,
) {
    /**
     * A value of -1 means read until end of input, and values above Int.MAX_VALUE fail through
     * error().
     */
    private val maxBytes: Int = maxBytes.toIntSafe { error("overallBytesToRead must be <= ${Int.MAX_VALUE}") }

    private var bufferedStream: ByteArrayInputStream? = null

    /**
     * Each call reads from baseDataSource again and replaces bufferedStream with a new stream.
     */
    fun available(): Int = readBody().available()

    fun read(buffer: ByteArray, offset: Int, length: Int): Int =
        bufferedStream?.read(buffer, offset, length) ?: -1

    fun close() {
        bufferedStream?.close()
    }

    private fun readBody(): ByteArrayInputStream = runBlocking {
        val rawResponse = buildResponse(readSuspending(baseDataSource))
        val preprocessed = preprocessResponse(rawResponse)
        ByteArrayInputStream(preprocessed.body).also { bufferedStream = it }
    }

    private suspend fun readSuspending(dataSource: DataSource): ByteArray =
        withContext(scopeProvider.dispatchers.io) {
            // readExactly always returns maxBytes bytes, with zeros left in the tail if input ends
            // early.
            if (maxBytes != -1) dataSource.readExactly(maxBytes) else dataSource.readAll()
        }

    private fun buildResponse(bodyBytes: ByteArray): HttpResponse = HttpResponse(
        httpRequest,
        checkNotNull(baseDataSource.uri?.toString()) { "Uri in DataSource must not be null" },
        baseDataSource.responseCode,
        baseDataSource.responseHeaders.flattenHeaders(),
        bodyBytes,
    )

    /**
     * If the callback returns null, or its future yields null, the raw response is kept.
     */
    private fun preprocessResponse(response: HttpResponse): HttpResponse =
        preprocessHttpResponseCallback.preprocessHttpResponse(dataSourceType, response)?.get() ?: response
}
