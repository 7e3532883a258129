/*
 * Maps any Throwable to an ErrorThrowable, reading HTTP error bodies as JSON and giving fixed
 * codes to other failures.
 */
package deeplink2

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.quanerex.android.advertising.adn.domain.model.ErrorThrowable
import retrofit2.HttpException
import java.net.UnknownHostException

/**
 * Converts a [Throwable] into an [ErrorThrowable]; for an [HttpException] it is read from the error body.
 */
fun Throwable.toErrorThrowable() = when (this) {
    is HttpException -> {
        // The result is null when there is no error body or its JSON cannot be parsed.
        val errorResponse = this.response()?.
                errorBody()?.
                string()?.let { errorString ->
            try {
                Gson().fromJson(errorString, ErrorThrowable::class.java)
            } catch (_: JsonSyntaxException) {
                null
            } catch (_: IllegalArgumentException) {
                null
            }
        }
        val code = this.code()
        errorResponse?.apply {
            // A code in the body wins, and otherwise the HTTP status fills it, so a 404 body
            // without a code ends with code 404.
            this.code = this.code ?: code
        }
    }
    is NullPointerException -> ErrorThrowable(this.message, 204)
    else -> ErrorThrowable(this.message,
            (this as? UnknownHostException)?.let { -1 } ?: 0)
}
