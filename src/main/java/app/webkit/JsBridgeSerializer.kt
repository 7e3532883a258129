/*
 * Converts messages crossing the JavaScript bridge between JSON strings and maps using the
 * injected parser. Both directions catch only StackOverflowError. On that error, deserializing
 * evaluates the error message on the channel and returns null. Serializing instead logs the
 * message text and current URL to WebkitIssueTracker and returns an empty string.
 */
package app.webkit

import com.quanerex.android.commons.serialization.Parser
import com.quanerex.android.mivitra.core.js.WebKitJavascriptChannel
import app.webkit2.WebkitIssueTracker

class JsBridgeSerializer(private val parser: Parser) {

    fun deserializeMessage(serializedMessage: String?, channel: WebKitJavascriptChannel): Map<*, *>? {
        // Only StackOverflowError is caught here, so any other parser failure propagates to the
        // caller.
        return try {
            // The as? cast gives null rather than throwing when the parsed value is not a Map.
            parser.fromJson(serializedMessage, Map::class.java) as? Map<*, *>
        } catch (e: StackOverflowError) {
            channel.evaluateJavascript(CANNOT_PARSE_OBJECT_ERROR_MESSAGE)
            null
        }
    }

    fun serializeMessage(message: Map<*, *>?, currentUrl: String?): String {
        return try {
            parser.toJson(message)
        } catch (e: StackOverflowError) {
            // The extras record message.toString() and the URL, falling back to a fixed label when
            // currentUrl is null.
            val extra = mutableMapOf<String, String>().apply {
                put(SERIALIZED_OBJECT_CONTENT_KEY, message.toString())
                put(CURRENT_URL_KEY, currentUrl ?: UNKNOWN_URL)
            }
            WebkitIssueTracker.logExceptionWithExtras(CANNOT_PARSE_OBJECT_ERROR_MESSAGE, extra, e)
            ""
        }
    }

    companion object {
        private const val CANNOT_PARSE_OBJECT_ERROR_MESSAGE = "Could not serialize or deserialize a message received from the bridge."
        private const val SERIALIZED_OBJECT_CONTENT_KEY = "serialized_object_content"
        private const val CURRENT_URL_KEY = "current_url"
        private const val UNKNOWN_URL = "Unknown url"
    }
}
