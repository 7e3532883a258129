/*
 * Classifies a throwable as a network failure when it is a socket, timeout, unknown-host, TLS or
 * interrupted I/O exception. Anything else returns false.
 */
package com.quanerex.android.devices_sdk.devices.helpers

import java.io.InterruptedIOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

internal object NetworkExceptionChecker {
    fun isNetworkException(throwable: Throwable): Boolean {
        // Subclasses of these types match too, because is checks the runtime type.
        return when (throwable) {
            is SocketTimeoutException -> true
            is SocketException -> true
            is UnknownHostException -> true
            is SSLException -> true
            is InterruptedIOException -> true
            else -> false
        }
    }
}
