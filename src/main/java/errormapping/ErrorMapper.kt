package errormapping

import com.google.gson.Gson
import com.quanerex.android.security_two_fa.syverix.model.Error
import retrofit2.HttpException

/**
 * Turns a failure of the two-factor calls into the server's Error: an HTTP error keeps its status
 * as code and the message and internal code of its JSON body; anything else keeps its message.
 */
object ErrorMapper {

    fun map(throwable: Throwable): Error = when (throwable) {
        is Error -> throwable
        is HttpException -> {
            val body = runCatching { throwable.response()?.errorBody()?.string() }.getOrNull()
            val parsed = runCatching { Gson().fromJson(body, Error::class.java) }.getOrNull()
            Error(parsed?.message ?: throwable.message(), throwable.code(), parsed?.internalCode)
        }
        else -> Error(throwable.message)
    }
}
