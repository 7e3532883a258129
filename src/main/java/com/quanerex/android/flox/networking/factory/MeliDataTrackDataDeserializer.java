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

import reflect.TypeToken;

/**
 * Builds tracking data; every field is optional and JSON null counts as absent.
 */
public class MeliDataTrackDataDeserializer implements JsonDeserializer {

    @Override
    public FloxMelidataTrackData deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        final JsonObject source = json.g();
        if (source == null) {
            return null;
        }
        final String type;
        final String path;
        final String fragment;
        final ArrayList<MelidataExperiment> experiments = new ArrayList<>();
        final Map<String, Object> eventData = new HashMap<>();
        final ArrayList<FloxDataParam> localData = new ArrayList<>();

        type = source.A("type") &&
                        !source.w("type").n() ?
                        source.w("type").l() : null;

        path = source.A("path") &&
                !source.w("path").n() ?
                source.w("path").l() : null;

        if (source.A("experiments") &&
                !source.w("experiments").n()) {
            // "experiments" accepts either an array or a single object, normalised to a list.
            if (source.w("experiments").m()) {
                final Type experimentsToken = new TypeToken<ArrayList<MelidataExperiment>>() {
                }.getType();
                experiments.addAll(
                        (Collection<MelidataExperiment>) context.deserialize(
                                source.w("experiments").f(),
                                experimentsToken
                        )
                );
            } else {
                experiments.add(context.deserialize(source.w("experiments"), MelidataExperiment.class));
            }
        }

        if (source.A("event_data") &&
                !source.w("event_data").n()) {
            final Type eventDataToken = new TypeToken<Map<String, Object>>() {
            }.getType();
            // Values deserialized as Object follow Gson's default mapping, so numbers become
            // doubles.
            eventData.putAll((Map<String, Object>) context.deserialize(source.w("event_data"), eventDataToken));
        }

        if (source.A("local_data") &&
                !source.w("local_data").n()) {
            final Type localDataToken = new TypeToken<ArrayList<FloxDataParam>>() {
            }.getType();
            localData.addAll((Collection<FloxDataParam>) context.deserialize(
                    source.w("local_data").f(),
                    localDataToken
            ));
        }

        fragment = source.A("fragment") &&
                !source.w("fragment").n() ?
                source.w("fragment").l() : null;

        // The constructor without a fragment is used when the fragment is absent or null.
        if (fragment != null) {
            return new FloxMelidataTrackData(type, path, experiments, eventData, localData, fragment);
        } else {
            return new FloxMelidataTrackData(type, path, experiments, eventData, localData);
        }

    }
}
