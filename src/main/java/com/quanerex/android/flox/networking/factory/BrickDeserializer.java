/*
 * Deserializes a brick JSON object into a FloxBrick, with its children parsed through the Gson
 * context. When a feature flag is on, a form brick (ui_type "flox:form") first has its subtree
 * rewritten in place. Each non-form descendant gets a "form" object whose form_id names the
 * enclosing form, and each of its validation rules gets form_id and brick_id in its data. The
 * rewrite runs before the children are parsed, so they read the injected values. Data is parsed by
 * the type mapped for ui_type, and data of an unmapped type is reported instead of parsed.
 */
package com.quanerex.android.flox.networking.factory;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.forms.FormRootData;
import com.quanerex.android.flox.engine.styling.Style;
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

public class BrickDeserializer extends AbstractFloxObjectDeserializer<FloxBrick> {
    public BrickDeserializer(final String flowId, Map<String, Type> typeMap) {
        super(flowId, typeMap);
    }

    @Override
    public String readType(final JsonObject src) {
        return src.get("ui_type").getAsString();
    }

    @Override
    public FloxBrick deserialize(
            final JsonElement json,
            final Type typeOfT,
            final JsonDeserializationContext context
    ) {
        final JsonObject source = json.getAsJsonObject();

        // Trace: {id:"f1", ui_type:"flox:form", bricks:[{id:"name"}]} gives the child form.form_id
        // "f1" and an empty data object. Each entry in that child's data.validation.rules gets
        // form_id "f1" and brick_id "name".
        if (FeatureFlagChecker.isFeatureEnabledSync("flox_android_flag_enable_inferred_form_id", false) && isFormBrick(source)) {
          String formId = source.get(ID).getAsString();
           if (source.has(BRICKS) && !source.get(BRICKS).isJsonNull()) {
                  // The form id is passed as the floxId argument, the id that descendants are tied
                  // to. No brick id is inherited at the top level.
                  deserializeBricks(source.getAsJsonArray(BRICKS), formId, null);
              }
        }

        final FloxBrick.FloxBrickBuilder builder = new FloxBrick.FloxBrickBuilder();

        final String type = readType(source);

        if (FeatureFlagChecker.isFeatureEnabledSync("flox_android_enable_brick_styles", false) && source.has(STYLE) && !source.get(STYLE).isJsonNull()) {
            builder.setStyle(context.deserialize(source.get(STYLE).getAsJsonObject(), Style.class));
        }

        // Children go back through the context, so each one is parsed by whatever deserializer the
        // Gson instance has for FloxBrick.
        if (source.has(BRICKS) && !source.get(BRICKS).isJsonNull()) {
            Type brickListType = new TypeToken<ArrayList<FloxBrick>>() {
            }.getType();
            builder.setBricks(context.deserialize(source.get(BRICKS).getAsJsonArray(), brickListType));
        }
        final FloxBrick floxBrick = builder.build(readId(source), type);

        // After a form rewrite every descendant carries this member, so each gets a FormRootData
        // naming its enclosing form.
        if (source.has("form")) {
            floxBrick.setForm(new FormRootData(source.getAsJsonObject("form").get("form_id").getAsString()));
        }
        if (hasDataType(source)) {
            floxBrick.setData(deserializeData(context, source));
        } else if (source.has(DATA)) {
            //report error
            final Map<String, String> extraInfo = new HashMap<>(2);
            // The report carries the ui_type and the full JSON, and reportError adds the flow id
            // and the mapped types.
            extraInfo.put("brick", type);
            extraInfo.put("Json", source.toString());
            reportError("No type registered to deserialize", extraInfo);
        }

        return floxBrick;
    }

    public final void ensureData(final JsonObject source) {
        if (!source.has(DATA)) {
            source.add(DATA, new JsonObject());
        }
    }

    public void ensureForm(final JsonObject source) {
        if (!source.has("form")) {
            source.add("form", new JsonObject());
        }
    }

    /**
     * floxId is the id that descendants' form_id is set to. formId is the nearest inherited id
     * handed down as brick_id, and a nested form passes its own id, or null if it has none.
     */
    public final void deserializeBricks(JsonArray children, String floxId, final String formId) {
        if(children != null && !children.isJsonNull() && !children.isEmpty()) {
            for (JsonElement json : children) {
                JsonObject jsonElement = json.getAsJsonObject();
                String brickId = null;
                if(jsonElement.has(ID)) {
                    brickId = jsonElement.get(ID).getAsString();
                }
                // A nested form starts a new scope. For example, a child form "f2" inside "f1"
                // makes its subtree use "f2", and the form object itself gets no form member.
                if(isFormBrick(jsonElement)) {
                    String id = brickId != null ? brickId : floxId;
                    deserializeBricks(jsonElement.getAsJsonArray(BRICKS), id,brickId);
                } else {
                    // The data and form objects are created first because setFormId and
                    // setupValidationRules write into them.
                    ensureData(jsonElement);
                    ensureForm(jsonElement);
                    setFormId(jsonElement, floxId);
                    setupValidationRules(jsonElement, floxId, brickId != null ? brickId : formId);

                    // Grandchildren without an id inherit this brick's id as brick_id. For
                    // example, an id-less brick under "name" has its rules tagged "name".
                    if (jsonElement.has(BRICKS) && !jsonElement.get(BRICKS).isJsonNull()) {
                        deserializeBricks(jsonElement.getAsJsonArray(BRICKS), floxId, brickId != null ? brickId : formId);
                    }
                }
            }
        }
    }

    public final boolean isFormBrick(JsonObject jsonElement) {
        return jsonElement.has("ui_type") && jsonElement.get("ui_type").getAsString().equals("flox:form");
    }

    /**
     * Only entries under data.validation.rules are changed. The id becomes each rule's
     * data.form_id and brickId its brick_id, and a null brickId is written as JSON null.
     */
    public final void setupValidationRules(final JsonObject jsonElement, final String id, final String brickId){

        JsonObject data = jsonElement.getAsJsonObject(DATA);
        if(data.has("validation")) {
            JsonObject validation = data.getAsJsonObject("validation");
            if(validation.has("rules")) {
                for (JsonElement ruleComponent : validation.getAsJsonArray("rules")) {
                    JsonObject ruleElement = ruleComponent.getAsJsonObject();
                    ensureData(ruleElement);
                    setFormIdForData(ruleElement, id);
                    ruleElement.getAsJsonObject(DATA).addProperty("brick_id", brickId);
                }
            }
        }
    }

    public final void setFormIdForData(final JsonObject jsonElement, String id) {
        ensureData(jsonElement);
        jsonElement.getAsJsonObject(DATA).addProperty("form_id",id);
    }

    public void setFormId(final JsonObject jsonElement, String id) {
        if(jsonElement != null && !jsonElement.isJsonNull()) {
            ensureForm(jsonElement);
            jsonElement.getAsJsonObject("form").addProperty("form_id", id);
        }
    }
}
