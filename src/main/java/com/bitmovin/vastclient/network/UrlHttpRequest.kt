/*
 * Sends one GET request on the IO dispatcher and maps the outcome to a Result2. A 2xx response
 * yields the body text. Any other code yields HttpError.Details with the error body (or an empty
 * string) and that code, and an IOException yields its message with code 0.
 */
package com.bitmovin.vastclient.network

import errors.HttpError
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result2.Err
import result2.Ok
import result2.Result2

class UrlHttpRequest(private val url: String) : HttpRequest2 {
    override suspend fun execute(): Result2<String, HttpError> = withContext(Dispatchers.IO) {
            var connection: HttpURLConnection? = null
            return@withContext try {
                connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "GET"
                val responseCode = connection.responseCode
                return@withContext if (ResponseBodies.isSuccessStatus(responseCode)) {
                    Ok(ResponseBodies.readStream(connection.inputStream))
                } else {
                    Err(HttpError.Details(connection.errorStream?.let { ResponseBodies.readStream(it) } ?: "", responseCode))
                }
            } catch (e: IOException) {
                Err(HttpError.Details(e.message ?: "Unknown error", 0))
            } finally {
                // Runs on every path, including failures and cancellation, so the connection is
                // always disconnected.
                connection?.disconnect()
            }
        }

}
