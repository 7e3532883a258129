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

import reflect.TypeToken;

/**
 * Builds FloxBrick trees from JSON, keyed by "ui_type", and can push form ids down into nested
 * bricks.
 */
public class BrickDeserializer extends AbstractFloxObjectDeserializer<FloxBrick> {
    public BrickDeserializer(final String flowId, Map<String, Type> typeMap) {
        super(flowId, typeMap);
    }

    @Override
    public String readType(final JsonObject src) {
        return src.w("ui_type").l();
    }

    @Override
    public FloxBrick deserialize(
            final JsonElement json,
            final Type typeOfT,
            final JsonDeserializationContext context
    ) {
        final JsonObject source = json.g();

        // Runs before the brick is built, so the rewritten child JSON, with form ids and rule
        // data, is what gets deserialized below.
        if (FeatureFlagChecker.isFeatureEnabled("flox_android_flag_enable_inferred_form_id", false) && isFormBrick(source)) {
          String formId = source.w(ID).l();
           if (source.A(BRICKS) && !source.w(BRICKS).n()) {
                  // The form's own id becomes the id written into its children.
                  deserializeBricks(source.x(BRICKS), formId, null);
              }
        }

        final FloxBrick.FloxBrickBuilder builder = new FloxBrick.FloxBrickBuilder();

        final String type = readType(source);

        if (FeatureFlagChecker.isFeatureEnabled("flox_android_enable_brick_styles", false) && source.A(STYLE) && !source.w(STYLE).n()) {
            // Styles are read only when the flag is on and the value is not JSON null.
            builder.setStyle(context.deserialize(source.w(STYLE).g(), Style.class));
        }

        if (source.A(BRICKS) && !source.w(BRICKS).n()) {
            Type brickListType = new TypeToken<ArrayList<FloxBrick>>() {
            }.getType();
            builder.setBricks(context.deserialize(source.w(BRICKS).f(), brickListType));
        }
        // The id is read unconditionally, so a brick JSON without "id" fails here.
        final FloxBrick floxBrick = builder.build(readId(source), type);

        if (source.A("form")) {
            floxBrick.setForm(new FormRootData(source.y("form").w("form_id").l()));
        }
        if (hasDataType(source)) {
            floxBrick.setData(deserializeData(context, source));
        } else if (source.A(DATA)) {
            //report error
            final Map<String, String> extraInfo = new HashMap<>(2);
            extraInfo.put("brick", type);
            extraInfo.put("Json", source.toString());
            reportError("No type registered to deserialize", extraInfo);
        }

        return floxBrick;
    }

    public final void ensureData(final JsonObject source) {
        if (!source.A(DATA)) {
            source.add(DATA, new JsonObject());
        }
    }

    public void ensureForm(final JsonObject source) {
        if (!source.A("form")) {
            source.add("form", new JsonObject());
        }
    }

    /**
     * Walks children recursively; a nested form brick restarts with its own id, falling back to
     * the enclosing id when it has none.
     */
    public final void deserializeBricks(JsonArray children, String floxId, final String formId) {
        if(children != null && !children.n() && !children.isEmpty()) {
            for (JsonElement json : children) {
                JsonObject jsonElement = json.g();
                String brickId = null;
                if(jsonElement.A(ID)) {
                    brickId = jsonElement.w(ID).l();
                }
                if(isFormBrick(jsonElement)) {
                    String id = brickId != null ? brickId : floxId;
                    deserializeBricks(jsonElement.x(BRICKS), id,brickId);
                } else {
                    // Creates empty "data" and "form" objects so the writes below never hit a
                    // missing key.
                    ensureData(jsonElement);
                    ensureForm(jsonElement);
                    setFormId(jsonElement, floxId);
                    // A rule's brick_id is the child's own id, else the nearest ancestor brick id
                    // passed down.
                    setupValidationRules(jsonElement, floxId, brickId != null ? brickId : formId);

                    if (jsonElement.A(BRICKS) && !jsonElement.w(BRICKS).n()) {
                        deserializeBricks(jsonElement.x(BRICKS), floxId,brickId);
                    }
                }
            }
        }
    }

    public final boolean isFormBrick(JsonObject jsonElement) {
        return jsonElement.A("ui_type") && jsonElement.w("ui_type").l().equals("flox:form");
    }

    /**
     * Expects "data" to exist, which ensureData guarantees for callers in this class.
     */
    public final void setupValidationRules(final JsonObject jsonElement, final String id, final String brickId){

        JsonObject data = jsonElement.y(DATA);
        if(data.A("validation")) {
            JsonObject validation = data.y("validation");
            if(validation.A("rules")) {
                for (JsonElement ruleComponent : validation.x("rules")) {
                    JsonObject ruleElement = ruleComponent.g();
                    ensureData(ruleElement);
                    setFormIdForData(ruleElement, id);
                    // Overwrites any brick_id already present in the rule data.
                    ruleElement.y(DATA).addProperty("brick_id", brickId);
                }
            }
        }
    }

    public final void setFormIdForData(final JsonObject jsonElement, String id) {
        ensureData(jsonElement);
        jsonElement.y(DATA).addProperty("form_id",id);
    }

    public void setFormId(final JsonObject jsonElement, String id) {
        if(jsonElement != null && !jsonElement.n()) {
            ensureForm(jsonElement);
            jsonElement.y("form").addProperty("form_id", id);
        }
    }
}
