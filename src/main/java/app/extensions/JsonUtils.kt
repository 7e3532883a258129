/*
 * Reads a string field from a nullable JsonObject; missing, JSON null, number or object values
 * return the default.
 */
package app.extensions

import com.google.gson.JsonObject

fun JsonObject?.getStringOrDefault(key: String, defaultValue: String) = this?.get(key)
    ?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }
    ?.asString
    ?: defaultValue
