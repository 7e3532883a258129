package com.quanerex.android.flox.networking.factory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanerex.android.flox.engine.event_data_models.request.FloxRequestParameter;

import java.lang.reflect.Type;

/**
 * Parameter with a required "key" and optional storage key and value.
 */
public class RequestParameterDeserializer implements JsonDeserializer {

    @Override
    public FloxRequestParameter deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        final JsonObject source = json.g();

        FloxRequestParameter.FloxRequestParameterBuilder builder = new FloxRequestParameter.FloxRequestParameterBuilder()
                .setKey(source.w("key").l());

        if(source.A("storage_key") && !source.w("storage_key").n()) {
            builder.setStorageKey(source.w("storage_key").l());
        }
        if(source.A("value")) {
            // Only JSON numbers skip the generic path, which avoids turning them into doubles.
            if (!source.w("value").p() || !source.z("value").t()) {
                builder.setValue(context.deserialize(source.w("value"), Object.class));
            } else {
                builder.setValue(source.w("value").b());
            }
        }


        return builder.build();
    }
}
