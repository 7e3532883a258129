/*
 * Lets a caller set connect, read and write timeouts for a single request by attaching
 * CONNECT_TIMEOUT, READ_TIMEOUT and WRITE_TIMEOUT headers in milliseconds. These headers are read,
 * stripped, and applied to the chain before it proceeds. A missing header keeps the chain's
 * current value.
 */
package app.network.interceptors

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

internal class TimeoutHeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var connectTimeoutMillis = chain.connectTimeoutMillis()
        var readTimeoutMillis = chain.readTimeoutMillis()
        var writeTimeoutMillis = chain.writeTimeoutMillis()
        val newRequest = request.newBuilder().apply {
            // The value must parse as an Int: "5000" gives 5000 ms, while "5s" throws
            // NumberFormatException and fails the call.
            request.header(CONNECT_TIMEOUT_HEADER)?.let {
                connectTimeoutMillis = it.toInt()
                // Removing the header keeps this control value from reaching the server.
                removeHeader(CONNECT_TIMEOUT_HEADER)
            }
            request.header(READ_TIMEOUT_HEADER)?.let {
                readTimeoutMillis = it.toInt()
                removeHeader(READ_TIMEOUT_HEADER)
            }
            request.header(WRITE_TIMEOUT_HEADER)?.let {
                writeTimeoutMillis = it.toInt()
                removeHeader(WRITE_TIMEOUT_HEADER)
            }
        }.build()

        return chain
            .withConnectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS)
            .withReadTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS)
            .withWriteTimeout(writeTimeoutMillis, TimeUnit.MILLISECONDS)
            .proceed(newRequest)
    }
}

private const val CONNECT_TIMEOUT_HEADER = "CONNECT_TIMEOUT"
private const val READ_TIMEOUT_HEADER = "READ_TIMEOUT"
private const val WRITE_TIMEOUT_HEADER = "WRITE_TIMEOUT"
