/*
 * Retries an OkHttp request with growing delays. A success or a 400–404 code returns at once,
 * while other codes and IOExceptions sleep, multiply the delay and try again. It makes maxRetries
 * attempts, or one if maxRetries is below one.
 */
package com.quanerex.android.mplay_tv.app.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class RetryInterceptor(
    private val maxRetries: Int,
    private val initialDelayMillis: Long = 1000,
    private val backoffMultiplier: Double = 1.5
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var lastException: IOException? = null
        var response: Response? = null
        var currentDelay = initialDelayMillis

        // At least one attempt is always made
        var attempt = 0
        do {
            try {
                // Only the latest response is kept, so the previous failed one is closed before
                // retrying.
                response?.close()
                response = chain.proceed(request)

                if (response.isSuccessful) {
                    return response
                }

                // Evitar retentativas para erros 400 a 404
                if (response.code in 400..404) {
                    return response
                }
            } catch (e: IOException) {
                response = null
                lastException = e
            }

            try {
                Thread.sleep(currentDelay)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                throw IOException("Retry interrupted", e)
            }
            // With the defaults the waits are 1000, 1500, 2250 and 3375 ms, and toLong drops any
            // fraction.
            currentDelay = (currentDelay * backoffMultiplier).toLong()
            attempt++
        } while (attempt < maxRetries)

        // Caso todas as tentativas falhem
        if (response == null) lastException?.let { throw it }
        // A final non-2xx response, such as a 500, is returned rather than thrown.
        return response ?: throw IOException("Exhausted $maxRetries retries with backoff without success")
    }
}
