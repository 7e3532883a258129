/*
 * Maps a Throwable to a coarse category label by checking its runtime type.
 */
package app.extensions

import com.google.gson.JsonParseException
import com.quanerex.android.remedy.core.networking.exceptions.NoConnectivityException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import okhttp3.internal.http2.StreamResetException
import retrofit2.HttpException

/**
 * Returns a string based on the Throwable classification.
 */
fun Throwable.classifyError(): String {
    // Branches are tested top to bottom and the first match wins, so the order decides the label
    // when one type fits several lists; anything unmatched yields "unknown".
    return when (this) {
        is NoConnectivityException,
        is SocketException,
        is UnknownHostException,
        is StreamResetException,
        is SSLHandshakeException -> "network"

        is HttpException -> "service"

        is SocketTimeoutException -> "timeout"

        is IllegalArgumentException,
        is JsonParseException,
        is NoSuchFieldException,
        is ClassCastException,
        is IllegalAccessException -> "parsing"

        else -> "unknown"
    }
}
