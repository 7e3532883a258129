/*
 * Rebuilds a Gson JSON tree as plain Kotlin maps, lists and values, then reads a Variant from the
 * resulting map. The conversion functions recurse through each other, and whole numbers are
 * narrowed to Int or Long. toVariant then takes the id, the configuration map and the stored date.
 */
package com.quanerex.android.melidata.utils.deserializers

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.internal.LinkedTreeMap
import com.quanerex.android.melidata.experiments.Variant
import java.lang.reflect.Type

internal class MapDeserializerDoubleAsIntFixForVariant : JsonDeserializer<Variant> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Variant {
        // The root must be a JSON object, because anything else makes the cast to Map throw
        // ClassCastException.
        return (convertElement(json) as Map<*, *>).toVariant()
    }

    /**
     * JSON null, and any element that is not an array, object or primitive, comes back as Kotlin
     * null.
     */
    private fun convertElement(information: JsonElement): Any? =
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

    fun Map<*, *>.toVariant(): Variant {
        return Variant(
            (this["id"] as String),
            this["configuration"] as? MutableMap<String, Any> ?: hashMapOf(),
            this["storaged_date"] as? Long ?: 0L
        )
    }
}
