/*
 * Sorts a throwable into one of five short category strings by checking its type against fixed
 * groups.
 */
package com.quanerex.android.portable_widget.extensions

import com.google.gson.JsonParseException
import com.quanerex.android.portable_widget.core.networking.exceptions.NoConnectivityException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import okhttp3.internal.http2.StreamResetException
import retrofit2.HttpException

/**
 * Branches are tested top to bottom and is matches subclasses, so NumberFormatException, a
 * subclass of IllegalArgumentException, yields "parsing"; unlisted types fall to "unknown".
 */
fun Throwable.errorType() = when {
    this is NoConnectivityException || this is SocketException || this is UnknownHostException || this is StreamResetException || this is SSLHandshakeException -> "connection"
    this is HttpException -> "service"
    this is SocketTimeoutException -> "timeout"
    this is IllegalArgumentException || this is JsonParseException || this is NoSuchFieldException || this is ClassCastException || this is IllegalAccessException -> "parsing"
    else -> "unknown"
}
