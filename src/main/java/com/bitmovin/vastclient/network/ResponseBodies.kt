/*
 * Reads response streams into UTF-8 text so that a read can be cancelled, and classifies status
 * codes. readText closes the stream once reading ends, and useSuspending also closes it if the
 * coroutine is cancelled mid-read.
 */
package com.bitmovin.vastclient.network

import java.io.Closeable
import java.io.InputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal object ResponseBodies {

    // Closes the resource when the running block gets cancelled.
    suspend fun <C : Closeable, T> useSuspending(closeable: C, block: suspend (C) -> T): T {
        return coroutineScope {
            try {
                // Running the block in a child async lets a cancellation surface here, so the
                // resource is closed before the exception is rethrown.
                async { block(closeable) }.await()
            } catch (cancellationException: CancellationException) {
                closeable.close()
                throw cancellationException
            }
        }
    }

    suspend fun readText(stream: InputStream) = stream.use { inputStream ->
        useSuspending(inputStream) { s ->
            String(s.readBytes(), Charsets.UTF_8)
        }
    }

    suspend fun readStream(responseStream: InputStream): String {
        return readText(responseStream)
    }


    fun isSuccessStatus(code: Int): Boolean = isSuccessCode(code)
    /**
     * Only 2xx counts as success; 3xx redirects and all error codes give false.
     */
    private fun isSuccessCode(code: Int): Boolean = code in 200..299
}
