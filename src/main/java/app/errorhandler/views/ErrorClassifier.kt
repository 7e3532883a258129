/*
 * Sorts a failure into network error, too-many-requests or server error for the error views.
 * classify first checks whether the throwable is one of the listed connection-level exception
 * types. Only then does it ask the connectivity service whether the active network offers Wi-Fi,
 * cellular or Ethernet transport.
 */
package app.errorhandler.views

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.quanerex.android.errorhandler.v2.core.factory.ErrorReason
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import kotlin.reflect.KClass
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.StreamResetException
import retrofit2.HttpException

internal class ErrorClassifier {

    private val retryableExceptionTypes = arrayOf<KClass<out Throwable>>(
        UnknownHostException::class,
        SocketTimeoutException::class,
        SocketException::class,
        SSLHandshakeException::class,
        SSLException::class,
        ConnectException::class,
        StreamResetException::class,
        UnknownServiceException::class,
        ConnectionShutdownException::class,
    )

    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities =
            connectivityManager.getNetworkCapabilities(network) ?: return false
        // An active network whose capabilities list none of these three transports counts as
        // unavailable.
        return (
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        )
    }

    /**
     * isInstance also matches subclasses of each listed type.
     */
    fun Throwable.isRetryableException() =
        retryableExceptionTypes.any { it.isInstance(this) }

    // Connection-level failures or no usable network count as network errors; HTTP 429 is reported separately.
    fun classify(context: Context, error: Throwable): ErrorReason {
        // Because && short-circuits, connectivity is queried only for non-retryable errors. For
        // example, HttpException 503 with Wi-Fi gives ServerError and 429 gives TooManyRequests.
        // SocketTimeoutException gives NetworkError even when online, and any error while offline
        // gives NetworkError.
        return when {
            (!error.isRetryableException() && isNetworkAvailable(context)) ->
                if ((error as? HttpException)?.code() == 429) ErrorReason.TooManyRequests else ErrorReason.ServerError
            else -> ErrorReason.NetworkError
        }
    }
}
