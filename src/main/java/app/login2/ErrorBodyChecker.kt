/*
 * Decides whether a failed request's response holds a JSON object or array as its body, answering
 * false when there is no response or when the body cannot be read or parsed.
 */
package app.login2

import com.google.gson.JsonIOException
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.quanerex.android.restclient.adapter.bus.entity.RequestException
import java.io.IOException

class ErrorBodyChecker {

    fun isJsonErrorResponse(exception: RequestException): Boolean {
        val response = exception.response ?: return false
        return try {
            val body = response.peekBody(Long.MAX_VALUE).string()
            val parsed = JsonParser.parseString(body)
            // A body that is a bare JSON primitive or null, such as 42, still parses but yields
            // false.
            parsed.isJsonObject || parsed.isJsonArray
        } catch (e: JsonSyntaxException) {
            false
        } catch (e: JsonIOException) {
            false
        } catch (e: IOException) {
            false
        }
    }
}
