/*
 * Extracts a user id from an OkHttp request body. It does so only when the URL contains "login"
 * anywhere, the body reports a positive length, and the parsed JSON passes SwitchAccountChecker's
 * switch-account test. getUserId runs the cheap request checks first, then readUserIdFromBody
 * copies the body into a buffer, parses it with Gson and reads user.id.
 */
package login.valmevex

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quanerex.android.login.SwitchAccountChecker
import okhttp3.Request
import okhttp3.RequestBody
import okio.Buffer

class RequestUserIdExtractor {

    fun getUserId(request: Request): String? =
        if (!request.hasBody() || !request.isLoginRequest()) null
        else readUserIdFromBody(request)

    /**
     * Any exception thrown while writing or parsing the body becomes null rather than propagating.
     */
    fun readUserIdFromBody(request: Request): String? =
        try {
            request.body
                ?.parseJsonBody()
                ?.takeIf(SwitchAccountChecker()::isSwitchAccountLogin)
                ?.parseUserId()
        } catch (e: Exception) {
            null
        }

    fun Request.isLoginRequest(): Boolean =
        this.url.toString().contains("login")

    fun Request.hasBody(): Boolean {
        val body = this.body
        // An unknown length of -1 counts as no body, so such bodies are never parsed.
        return body != null && body.contentLength() > 0
    }

    fun RequestBody.parseJsonBody(): JsonObject? {
        val buffer = Buffer()
        writeTo(buffer)
        return JsonParser.parseString(buffer.readUtf8()) as? JsonObject
    }

    fun JsonObject.parseUserId(): String? =
        getAsJsonObject("user")
            ?.getAsJsonPrimitive("id")
            ?.asString
            ?.takeIf { it.isNotBlank() }

    companion object
}
