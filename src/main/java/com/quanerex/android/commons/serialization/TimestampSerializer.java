/*
 * Gson serializer and deserializer for Date that stores a date as its milliseconds since the
 * epoch; GsonParser registers it when built with TimeFormat.DEFAULT.
 */
package com.quanerex.android.commons.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

class TimestampSerializer implements JsonSerializer<Date>, JsonDeserializer<Date> {

    public TimestampSerializer() { }

    @Override
    public JsonElement serialize(final Date src, final Type typeOfSrc, final JsonSerializationContext context) {
        return serializeDate(src, typeOfSrc, context);
    }

    @Override
    public Date deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        // getAsLong accepts a JSON number or numeric text, so both 1000 and "1000" give one second
        // after the epoch. Non-numeric text throws.
        return new Date(json.getAsLong());
    }

    public JsonElement serializeDate(final Date src, final Type typeOfSrc, final JsonSerializationContext context) {
        // Example: a Date one second after the epoch is written as the number 1000.
        return new JsonPrimitive(src.getTime());
    }
}
