/*
 * Writes a FloxBrick as a JSON object with id, ui_type, an optional data member and a bricks
 * array, the same keys BrickDeserializer reads. typeMap, keyed by ui_type, supplies the declared
 * type used to write data.
 */
package com.quanerex.android.flox.networking.factory;

import androidx.annotation.Keep;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;

import java.lang.reflect.Type;
import java.util.Map;

public class BrickSerializer implements JsonSerializer {

    @Keep
    private static final String UI_TYPE = "ui_type";

    @Keep
    static final String BRICKS = "bricks";

    @Keep
    static final String ID = "id";

    @Keep
    static final String DATA = "data";

    public final Map<String, Type> typeMap;

    public BrickSerializer(final Map<String, Type> typeMap) {
        this.typeMap = typeMap;
    }

    public JsonElement serializeBrick(
            final FloxBrick src,
            final Type typeOfSource,
            final JsonSerializationContext context
    ) {
        final JsonObject json = new JsonObject();
        json.add(ID, context.serialize(src.getId()));

        final String uiType = src.getUiType();
        json.add(UI_TYPE, context.serialize(uiType));

        // add data if there is a type registered
        final Object data = src.getData();
        // Data is written only when it is non-null and its ui_type is mapped. A brick of an
        // unmapped type therefore loses its data in the output.
        if (data != null && typeMap.containsKey(uiType)) {
            final Type type = typeMap.get(uiType);
            json.add(DATA, context.serialize(data, type));
        }

        // add children
        final JsonArray childrenJson = new JsonArray();
        // Each child is serialized through the context by its runtime type. The bricks array is
        // always written, even when it is empty.
        for (Object child : src.getBricks()) {
            childrenJson.add(context.serialize(child));
        }
        json.add(BRICKS, childrenJson);

        return json;
    }

    @Override
    public JsonElement serialize(
            final Object src,
            final Type typeOfSource,
            final JsonSerializationContext context
    ) {
        // The cast relies on this serializer being used only for FloxBrick values.
        return serializeBrick((FloxBrick) src, typeOfSource, context);
    }

}
