package com.quanerex.android.mivitra.component.errors.throwables

import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * Exception used to show the Error details when an HTTP Status error code
 * is returned by the server.
 *
 * @param errorCode HTTP status received
 * @param errorDescription optional error description received by the server.
 *
 */
internal class WebkitHttpException(errorCode: Int, errorDescription: String?): HttpException(Response.error<Any>(errorCode,
    errorDescription.orEmpty().toResponseBody())) {
    /**
     * Overridden so the text reads as "HTTP Status <code>[: description]", not Retrofit's default
     * message.
     */
    override val message: String

    init {
        // code() reads the status from the built error response. For example, 500 with "oops"
        // gives "HTTP Status 500: oops". A null or empty description adds nothing.
        message = "HTTP Status ${code()}" + (errorDescription?.formatDescription() ?: "")
    }

    private fun String.formatDescription() = if (this.isNotEmpty()) ": %s".format(this) else ""

    companion object
}
