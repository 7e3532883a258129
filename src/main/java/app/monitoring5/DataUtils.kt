package app.monitoring5

import java.net.URL
import io.opentelemetry.api.common.Attributes

/**
 * Helpers for data manipulation.
 */
internal object DataUtils {

    /**
     * Every key gets the prefix and a dot, so "id" becomes "custom.id"; two source keys never
     * collide because the prefix is shared.
     */
    fun prefixKeys(map: Map<String, Any?>, customPrefix: String = "custom"): Map<String, Any?> =
        map.mapKeys { "$customPrefix.${it.key}"  }

    // Masks access tokens in the given text
    fun redactCredentials(source: String?, additionRedaction: Boolean): String {
        // Null and empty input both yield an empty string, so callers never receive null.
        if (source.isNullOrEmpty()) {
            return ""
        }

        val redactRegex = if (additionRedaction) {
            "(\\=|\\s|%3D|%253D|^)(((app|APP)[\\_\\*]*(usr|USR)|(TEST|test))\\-[a-zA-Z\\d\\-]+\\b)"
        } else {
            "((access_token|accessToken)(%3D|=))APP_USR-[0-9a-zA-Z-]*"
        }
        // Group 1 keeps the separator or parameter name that precedes the token, so
        // "access_token=APP_USR-abc" becomes "access_token=*".
        val redactMatch = if (additionRedaction) "\$1OBFUSCATED" else "\$1*"
        return source.replace(redactRegex.toRegex(), redactMatch)
    }

    fun redactUrl(url: URL, additionRedaction: Boolean): URL {
        val urlString = url.toString()
        val redactedUrlString = redactCredentials(urlString, additionRedaction)
        // The redacted text must still parse as a URL; the replacement only touches token
        // characters, not scheme or host.
        return URL(redactedUrlString)
    }

    /**
     * Merges two Attributes objects together
     * @param attributes The first Attributes object
     * @param addendAttributes The second Attributes object
     * @return A new Attributes object with all attributes from both input objects
     * using builder pattern
     */
    fun mergeAttributes(attributes: Attributes, addendAttributes: Attributes): Attributes =
        Attributes.builder()
            .putAll(attributes)
            .putAll(addendAttributes)
            .build()

    /**
     * Returns the given String if it is not null, otherwise returns "unknown".
     * @param value The String to be checked
     * @return The given String if not null, otherwise "unknown"
     */
     fun nullToUnknown(value: String?): String = value ?: "unknown"

}

/**
 * Global data as Datadog attributes: every key under the "custom" prefix, as log attributes are.
 */
fun Map<String, Any?>.toDatadogAttributes(): Map<String, Any?> = DataUtils.prefixKeys(this)
