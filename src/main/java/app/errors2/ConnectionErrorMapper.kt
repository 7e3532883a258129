/*
 * Converts any Throwable into an ErrorResult whose message is the full stack trace with IP
 * addresses masked. Network-type exceptions become ErrorConnection with code 0,
 * UnableConvertException becomes ErrorData with code 6, and anything else becomes ErrorData with a
 * null code.
 */
package app.errors2

import android.accounts.NetworkErrorException
import com.quanerex.android.security.native_reauth.shared.exception.UnableConvertException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.cert.CertPathValidatorException
import java.util.concurrent.TimeoutException

class ConnectionErrorMapper {
    private val stackTraceSanitizer = StackTraceIpSanitizer()

    fun toErrorResult(throwable: Throwable): ErrorResult {
        val sanitizedMessage = getSanitizedMessage(throwable)

        return when {
            // This check runs first, so the connection branch decides for any throwable that would
            // also match the later cases.
            isConnectionError(throwable) -> createConnectionError(throwable, sanitizedMessage)
            // Code 6 is what ErrorScreenHelper.mapErrorCode turns into screen code 13.
            throwable is UnableConvertException -> createErrorData(sanitizedMessage, 6)
            else -> createUnknownError(sanitizedMessage)
        }
    }

    fun getSanitizedMessage(throwable: Throwable): String {
        // stackTraceToString includes the class, the message and any cause chain, so the masked
        // text carries more than the exception message alone.
        val fullStackTrace = throwable.stackTraceToString()
        return stackTraceSanitizer.maskIpAddresses(fullStackTrace)
    }

    /**
     * Because IOException is in the list, every IOException subclass counts as a connection error,
     * not only the types named here.
     */
    fun isConnectionError(throwable: Throwable): Boolean =
        throwable is ConnectException ||
                throwable is NetworkErrorException ||
                throwable is SocketException ||
                throwable is SocketTimeoutException ||
                throwable is TimeoutException ||
                throwable is UnknownHostException ||
                throwable is IOException ||
                throwable is CertPathValidatorException

    fun createConnectionError(throwable: Throwable, message: String?): ErrorResult.ErrorConnection =
        ErrorResult.ErrorConnection(
            errorCode = 0,
            errorMessage = message.toString(),
            exception = throwable
        )

    fun createErrorData(message: String?, code: Int): ErrorResult.ErrorData =
        ErrorResult.ErrorData(code, message.toString())

    fun createUnknownError(message: String?): ErrorResult.ErrorData =
        ErrorResult.ErrorData(errorCode = null, errorMessage = message.toString())
}
