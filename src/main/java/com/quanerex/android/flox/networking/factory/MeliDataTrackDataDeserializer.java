/*
 * Builds FloxMelidataTrackData from a JSON object in which every member is optional. Strings
 * default to null. The experiments list, the event_data map and the local_data list start empty,
 * so absent members give empty collections rather than null. A fragment, when present, selects the
 * constructor that takes it.
 */
package com.quanerex.android.flox.networking.factory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanerex.android.flox.engine.flox_models.FloxDataParam;
import com.quanerex.android.flox.engine.tracking.FloxMelidataTrackData;
import com.quanerex.android.flox.engine.tracking.MelidataExperiment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

public class MeliDataTrackDataDeserializer implements JsonDeserializer {

    @Override
    public FloxMelidataTrackData deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        final JsonObject source = json.getAsJsonObject();
        if (source == null) {
            return null;
        }
        final String type;
        final String path;
        final String fragment;
        final ArrayList<MelidataExperiment> experiments = new ArrayList<>();
        final Map<String, Object> eventData = new HashMap<>();
        final ArrayList<FloxDataParam> localData = new ArrayList<>();

        // A member that is missing or JSON null yields null, and path and fragment are read the
        // same way.
        type = source.has("type") &&
                        !source.get("type").isJsonNull() ?
                        source.get("type").getAsString() : null;

        path = source.has("path") &&
                !source.get("path").isJsonNull() ?
                source.get("path").getAsString() : null;

        if (source.has("experiments") &&
                !source.get("experiments").isJsonNull()) {
            // A single object is accepted as well as an array and is wrapped into a one-element
            // list, so "experiments": {...} gives a list of one.
            if (source.get("experiments").isJsonArray()) {
                final Type experimentsToken = new TypeToken<ArrayList<MelidataExperiment>>() {
                }.getType();
                experiments.addAll(
                        (Collection<MelidataExperiment>) context.deserialize(
                                source.get("experiments").getAsJsonArray(),
                                experimentsToken
                        )
                );
            } else {
                experiments.add(context.deserialize(source.get("experiments"), MelidataExperiment.class));
            }
        }

        if (source.has("event_data") &&
                !source.get("event_data").isJsonNull()) {
            final Type eventDataToken = new TypeToken<Map<String, Object>>() {
            }.getType();
            // event_data is parsed as a string-keyed map, so it must be a JSON object.
            eventData.putAll((Map<String, Object>) context.deserialize(source.get("event_data"), eventDataToken));
        }

        if (source.has("local_data") &&
                !source.get("local_data").isJsonNull()) {
            final Type localDataToken = new TypeToken<ArrayList<FloxDataParam>>() {
            }.getType();
            // Unlike experiments, local_data must be an array, because getAsJsonArray is called on
            // any non-null value.
            localData.addAll((Collection<FloxDataParam>) context.deserialize(
                    source.get("local_data").getAsJsonArray(),
                    localDataToken
            ));
        }

        fragment = source.has("fragment") &&
                !source.get("fragment").isJsonNull() ?
                source.get("fragment").getAsString() : null;

        // Example: {"type":"t","fragment":"f"} uses the six-argument constructor, and the same
        // object without fragment uses the five-argument one.
        if (fragment != null) {
            return new FloxMelidataTrackData(type, path, experiments, eventData, localData, fragment);
        } else {
            return new FloxMelidataTrackData(type, path, experiments, eventData, localData);
        }

    }
}
