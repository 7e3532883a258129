/*
 * Turns a Gson JSON tree into a Track in two passes. First, convertElement rebuilds the whole tree
 * as plain Kotlin lists, maps and values. It dispatches to convertArray, convertObject and
 * convertPrimitive, which call back into convertElement for nested values. Numbers come out as
 * Int, Long or Double rather than always Double. Second, toTrack reads each field by its JSON key.
 */
package com.quanerex.android.melidata.utils.deserializers

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.internal.LinkedTreeMap
import com.quanerex.android.melidata.Track
import java.lang.reflect.Type

internal class MapDeserializerDoubleAsIntFixForTrack : JsonDeserializer<Track> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Track {
        // The root must be a JSON object, because an array or primitive at the top makes the cast
        // to Map throw ClassCastException.
        return (convertElement(json) as Map<*, *>).toTrack()
    }

    /**
     * JSON null, and any element that is not an array, object or primitive, comes back as Kotlin
     * null.
     */
    fun convertElement(information: JsonElement): Any? =
        when {
            information.isJsonArray -> convertArray(information.asJsonArray)
            information.isJsonObject -> convertObject(information.asJsonObject)
            information.isJsonPrimitive -> convertPrimitive(information.asJsonPrimitive)
            else -> null
        }

    fun convertArray(information: JsonArray): List<Any?> =
        information.map {
            convertElement(it)
        }

    fun convertObject(information: JsonObject): MutableMap<String, Any?> =
        LinkedTreeMap<String, Any?>()
            .apply {
                for (entry in information.entrySet()) {
                    // Nested objects become maps of the same kind, so the maps that toTrack later
                    // reads hold already-converted values in their JSON key order.
                    put(entry.key, convertElement(entry.value))
                }
            }

    // Whole numbers become Int when they fit, otherwise Long; the rest stay Double.
    fun convertPrimitive(information: JsonPrimitive): Any =
        when {
            information.isBoolean -> information.asBoolean
            information.isString -> information.asString
            information.isNumber -> information.asNumber.run {
                val asDouble = this.toDouble()
                // A number counts as whole when truncating it to Long loses nothing. For example,
                // 3.0 gives Int 3, 5000000000 is too large for Int and gives Long, and 2.5 stays
                // Double because its truncation 2.0 differs.
                if (asDouble == this.toLong().toDouble()) {
                    if (this.toLong() <= Integer.MAX_VALUE && this.toLong() >= Integer.MIN_VALUE) {
                        this.toInt()
                    } else {
                        this.toLong()
                    }
                } else {
                    asDouble
                }
            }
            else -> Unit
        }

    fun Map<*, *>.toTrack(): Track {
        // Each field uses a safe cast with a default, so a missing or differently typed key yields
        // 0, false, an empty map or null instead of failing. The one exception is
        // generatesSession, which defaults to true.
        return Track(
            databaseId = this["sequential_id"] as? Int ?: 0,
            id = this["id"] as? String,
            type = this["type"] as? String,
            path = this["path"] as? String,
            userTimeMillis = this["user_time"] as? Long ?: 0L,
            userTimestamp = this["user_local_timestamp"] as? String,
            isSecure = this["secure"] as? Boolean ?: false,
            priority = Track.Priority.valueOf(this["priority"].toString()),
            retry = this["retry"] as? Int ?: 0,
            deviceMap = this["device"] as? MutableMap<String, Any?> ?: hashMapOf(),
            userMap = this["user"] as? MutableMap<String, Any?> ?: hashMapOf(),
            applicationMap = this["application"] as? MutableMap<String, Any?> ?: hashMapOf(),
            contextMap = this["context"] as? MutableMap<String, Any?> ?: hashMapOf(),
            eventDataMap = this["event_data"] as? MutableMap<String, Any?> ?: hashMapOf(),
            experimentsMap = this["experiments"] as? MutableMap<String, Any?> ?: hashMapOf(),
            experimentsTimestamp = this["experiments_timestamp"] as? String,
            platformMap = this["platform"] as? MutableMap<String, Any?> ?: hashMapOf(),
            streamName = this["stream_name"] as? String,
            geoMap = this["geo"] as? MutableMap<String, Any?> ?: hashMapOf(),
            generatesSession = this["generates_session"] as? Boolean ?: true,
            serverId = this["server_id"] as? String
        )
    }
}
