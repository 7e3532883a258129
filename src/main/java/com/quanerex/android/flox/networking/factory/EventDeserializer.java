/*
 * Deserializes an event JSON object into a FloxEvent keyed by its "type" member. id and tracking
 * are optional. Data is parsed with the type mapped for the event type, while data of an unmapped
 * type is reported and left out.
 */
package com.quanerex.android.flox.networking.factory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class EventDeserializer extends AbstractFloxObjectDeserializer<FloxEvent> {

    public EventDeserializer(final String flowId, final Map<String, Type> typeMap) {
        super(flowId, typeMap);
    }

    @Override
    public String readType(final JsonObject src) {
        return src.get("type").getAsString();
    }

    @Override
    public FloxEvent deserialize(
            final JsonElement json,
            final Type typeOfT,
            final JsonDeserializationContext context
    ) {
        final JsonObject source = json.getAsJsonObject();

        final String type = readType(source);

        final FloxEvent.FloxEventBuilder builder = new FloxEvent.FloxEventBuilder();
        if (source.has(ID)) {
            builder.setId(readId(source));
        }

        // Example: an event of an unmapped type that carries data is still built, without data,
        // after one error report.
        if (hasDataType(source)) {
            builder.setData(deserializeData(context, source));
        } else if (source.has(DATA)) {
            // report error
            final Map<String, String> extraInfo = new HashMap<>(2);
            extraInfo.put("event", type);
            extraInfo.put("Json", source.toString());
            reportError("No type registered to deserialize", extraInfo);
        }

        // Only presence is checked, so a JSON null tracking value reaches the context, which
        // yields null.
        if (source.has(TRACKING)) {
            builder.setTracking(deserializeTracking(context, source));
        }

        return builder.build(type);
    }

}
