/*
 * Deserializes a FloxRequestParameter from a JSON object with a required key and an optional
 * storage_key and value.
 */
package com.quanerex.android.flox.networking.factory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanerex.android.flox.engine.event_data_models.request.FloxRequestParameter;

import java.lang.reflect.Type;

public class RequestParameterDeserializer implements JsonDeserializer {

    @Override
    public FloxRequestParameter deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        final JsonObject source = json.getAsJsonObject();

        FloxRequestParameter.FloxRequestParameterBuilder builder = new FloxRequestParameter.FloxRequestParameterBuilder()
                .setKey(source.get("key").getAsString());

        if(source.has("storage_key") && !source.get("storage_key").isJsonNull()) {
            builder.setStorageKey(source.get("storage_key").getAsString());
        }
        if(source.has("value")) {
            // A number keeps its JSON form through getAsNumber, so 5 stays 5 instead of the Double
            // 5.0 that Gson's default Object mapping gives. Strings, booleans, objects, arrays and
            // JSON null go through the context, and JSON null yields a null value.
            if (!source.get("value").isJsonPrimitive() || !source.getAsJsonPrimitive("value").isNumber()) {
                builder.setValue(context.deserialize(source.get("value"), Object.class));
            } else {
                builder.setValue(source.get("value").getAsNumber());
            }
        }


        return builder.build();
    }
}
