/*
 * Lists the nine URL proxy action kinds, each with a numeric id. @JsonAdapter makes Gson use the
 * nested Serializer, which writes a constant by its name, not its id, and reads it back by name.
 */
package com.quanerex.android.developer_mode.data.model.urlproxy

import com.google.gson.annotations.JsonAdapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.quanerex.android.commons.serialization.annotations.Model

import java.lang.reflect.Type

@JsonAdapter(ActionType.Serializer::class)
@Model
enum class ActionType(val id: Int) {
    SET_PATH(0),
    SET_HOST(1),
    SET_HEADER(2),
    ADD_HEADER(3),
    DELETE_HEADER(4),
    SET_BODY(5),
    ADD_QUERY(6),
    SET_QUERY(7),
    DELETE_QUERY(8);

    class Serializer : JsonSerializer<ActionType>, JsonDeserializer<ActionType> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext?): ActionType {
            // Falls back to ADD_HEADER when the JSON can't be parsed
            return try {
                // An unknown name such as "SET_COOKIE" makes valueOf throw
                // IllegalArgumentException, which maps to ADD_HEADER; exceptions of other types
                // still propagate.
                ActionType.valueOf(json.asString)
            } catch (e: JsonParseException) {
                ADD_HEADER
            } catch (e: IllegalArgumentException) {
                ADD_HEADER
            }
        }

        /**
         * The name string is passed to the context, giving JSON like "SET_HOST", which deserialize
         * reads back.
         */
        override fun serialize(src: ActionType, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement {
            return context.serialize(src.name)
        }
    }
}
