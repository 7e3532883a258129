/*
 * Gson adapter for values declared as Object that reads JSON into plain Java structures. Arrays
 * become ArrayLists, objects become LinkedTreeMaps that keep key order, and numbers become the
 * narrowest of Integer, Long or Double that parses. FACTORY supplies one only for the raw Object
 * type, wrapping Gson's stock Object adapter, which does all the writing. GsonParser registers
 * FACTORY and then strips the stock factory from Gson's list.
 */
package com.quanerex.android.commons.serialization;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.ToNumberPolicy;
import com.google.gson.internal.bind.ObjectTypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MLObjectTypeAdapter extends TypeAdapter<Object> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Only the exact raw Object type is handled; returning null lets Gson try its other
            // factories for every other type.
            if (type.getRawType() == Object.class) {
                TypeAdapter delegate = ObjectTypeAdapter.getFactory(ToNumberPolicy.DOUBLE).create(gson, type);
                return (TypeAdapter<T>) new MLObjectTypeAdapter(delegate);
            }
            return null;
        }
    };

    /**
     * Stock Object adapter using the DOUBLE number policy; it is used only for writing.
     */
    public final TypeAdapter delegate;

    public MLObjectTypeAdapter(TypeAdapter delegate) {
        this.delegate = delegate;
    }

    /**
     * This method handles json numbers a special way:
     * it will try first to create an {@link Integer}, in case of failure a {@link Long},
     * and otherwise a {@link Double}.
     */
    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        JsonToken token = jsonReader.peek();
        switch (token) {
            // Nested arrays and objects are read by recursive calls, so nesting depth follows the
            // JSON input.
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<Object>();
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    list.add(read(jsonReader));
                }
                jsonReader.endArray();
                return list;

            case BEGIN_OBJECT:
                Map<String, Object> map = new LinkedTreeMap<String, Object>();
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    map.put(jsonReader.nextName(), read(jsonReader));
                }
                jsonReader.endObject();
                return map;

            case STRING:
                return jsonReader.nextString();

            // The number is read as text and parsed step by step. Example: "42" gives Integer 42,
            // and "3000000000" overflows int so it gives Long. "1.5" and "1e3" fail both integer
            // parses and give Double 1.5 and 1000.0.
            case NUMBER:
                final String value = jsonReader.nextString();

                try {
                    return Integer.valueOf(value);
                } catch (final Exception e) {
                    try {
                        return Long.valueOf(value);
                    } catch (final Exception e2) {
                        return Double.valueOf(value);
                    }
                }
            case BOOLEAN:
                return jsonReader.nextBoolean();

            case NULL:
                jsonReader.nextNull();
                return null;

            default:
                // Reached for tokens that do not start a value, such as END_ARRAY, NAME or
                // END_DOCUMENT; the exception carries no message.
                throw new IllegalStateException();
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // Writing goes to the wrapped adapter, so output follows Gson's own handling of Object
        // values.
        delegate.write(out, value);
    }
}
