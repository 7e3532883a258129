package app.errorui

import com.google.gson.reflect.TypeToken
import com.quanerex.android.commons.serialization.Parsers

/**
 * Data about an error to help troubleshoot the cause of the issue.
 *
 * @property owner team responsible for the screen
 * @property errorValue current status and relevant exception description
 * @property statusCode associated with the failing request
 * @property screen where the error occurred
 * @property detail differentiates this error from other potential causes on the same screen regarding its exception
 * @property customData fields for extra info
 * @property furyAppName fury app name for the app that launched the error
 * @property requestId id of the failing request
 */
data class ErrorCodeContext(
    var owner: String,
    var errorValue: String? = null,
    var statusCode: Int? = null,
    var screen: String? = null,
    var detail: String? = null,
    var customData: String? = null,
    var furyAppName: String? = null,
    var requestId: String? = null
) {
    /**
     * Never filled, so getMergedCustomData returns only parsed customData or an empty map.
     */
    private val parsedCustomData: MutableMap<String, String> = mutableMapOf()

    fun getMergedCustomData(): Map<String, String> {
        // With no customData nothing is parsed and the empty map is returned.
        if (customData == null) return parsedCustomData
        return parsedCustomData + parseCustomData()
    }

    internal fun parseCustomData(): Map<String, String> {
        // On a parse failure, the raw text and the exception are returned under "data" and
        // "parse_custom_data" instead of throwing.
        return try {
            Parsers.getDefault().fromJson(
                customData,
                ErrorCodeCustomDataType().type
            ) as Map<String, String>
        } catch (t: Throwable) {
            mapOf(
                "data" to customData.orEmpty(),
                "parse_custom_data" to t.toString()
            )
        }
    }

    /**
     * A TypeToken subclass keeps the Map<String, String> generic type available at runtime for the
     * parser.
     */
    class ErrorCodeCustomDataType : TypeToken<Map<String, String>>()
}
