/*
 * Converts between JSON strings and untyped Maps with the injected Gson. A StackOverflowError from
 * deeply nested content becomes a crash report and an empty result instead of a crash. Both
 * directions hand the content and the current URL to reportError. reportError adds the URL and
 * records a TrackableException through CrashReporter.
 */
package com.quanerex.android.mivitra.webkitcomponent.utils

import com.google.gson.Gson
import com.quanerex.android.commons.brivilix.TrackableException
import app.brivilix.CrashReporter

/**
 * Class to return object serialized
 * */
class JsonSerializer(private val gson: Gson) {

    /**
     * Only StackOverflowError is caught, so malformed JSON and other Gson failures reach the
     * caller. A null mapString yields null.
     */
    fun parseMap(mapString: String?, currentUrl: String?): Map<*, *>? =
        try {
            gson.fromJson(mapString, Map::class.java)
        } catch (error: StackOverflowError) {
            val errorData: MutableMap<String, String> = mutableMapOf<String, String>().apply {
                mapString?.let { put(JSON_STRING_KEY, it) }
            }
            reportError(error.message, errorData, error, currentUrl)
            // The fallback after an overflow is an empty map, not null.
            mutableMapOf<Any, Any>()
        }

    private fun reportError(errorMessage: String?, errorData: MutableMap<String, String>, error: Throwable, currentUrl: String?) {
        // A null URL is stored as a fixed placeholder text.
        errorData[CURRENT_URL] = currentUrl ?: "Unknown url"

        // Uses the error's own message when it has one, otherwise ERROR_DESCRIPTION.
        errorMessage?.let {
            CrashReporter.recordExceptionWithData(
                errorData,
                TrackableException(it, error)
            )
        } ?: CrashReporter.recordExceptionWithData(
            errorData,
            TrackableException(ERROR_DESCRIPTION, error)
        )
    }

    /**
     * On overflow, the map's toString output goes into the report and an empty string is returned.
     */
    fun toJsonString(map: Map<*, *>?, currentUrl: String?): String = try {
        gson.toJson(map)
    } catch (error: StackOverflowError) {
        val errorData = mutableMapOf<String, String>().apply {
            put(SERIALIZED_OBJECT_CONTENT, map.toString())
        }
        reportError(error.message, errorData, error, currentUrl)
        ""
    }

    companion object {
        private const val JSON_STRING_KEY = "json_map_string"
        private const val ERROR_DESCRIPTION = "Error: Could not serialize or deserialize the object."
        private const val SERIALIZED_OBJECT_CONTENT = "serialized_object_content"
        private const val CURRENT_URL = "current_url"
    }
}
