/*
 * Re-serialises JSON object text into compact form, taking either a string or an OkHttp response
 * body that is peeked rather than consumed, and returns an empty string for arrays, primitives or
 * unparseable text.
 */
package app.login2

import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import okhttp3.Response
import java.io.IOException

class JsonFormatter {

    fun formatJson(rawJson: String): String = try {
        JsonParser.parseString(rawJson).asJsonObject.toString()
    } catch (e: IllegalStateException) {
        ""
    } catch (e: JsonParseException) {
        ""
    }

    fun formatResponseBody(response: Response): String = try {
        formatJson(response.peekBody(Long.MAX_VALUE).string())
    } catch (e: IOException) {
        ""
    }
}
