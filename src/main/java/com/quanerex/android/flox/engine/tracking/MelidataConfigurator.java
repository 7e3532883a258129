/*
 * Configures melidata tracking for one brick. It reports the tracking module and whether tracking
 * is enabled, and it customizes each outgoing track builder. The base constructor picks the
 * melidata view data from the tracks. customizeTrackBuilder either copies that data's path,
 * events, storage params, experiments and fragment into the builder, or falls back to a path built
 * from the module and the brick id.
 */
package com.quanerex.android.flox.engine.tracking;

import android.content.Context;
import android.text.TextUtils;

import app.storage.params.FloxParamsBuilder;

import com.quanerex.android.flox.engine.flox_models.FloxDataParam;
import com.quanerex.android.flox.engine.storage.FloxStorage;
import com.quanerex.android.melidata.TrackBuilder;
import com.quanerex.android.melidata.TrackMode;
import com.quanerex.android.melidata.behaviour.MelidataBehaviour;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MelidataConfigurator extends AbstractConfigurator
    implements MelidataBehaviour.MelidataBehaviourConfiguration, MelidataBehaviour.OnCustomizeTrack {

    public static final String TECHNOLOGY = "flox";

    private static final long serialVersionUID = 4478917505238478109L;

    private final String trackingModule;

    private final String brickId;

    private final FloxStorage storage;

    public MelidataConfigurator(final String trackingModule, final List<FloxTrack> tracks, final String brickId,
                                final FloxStorage storage) {
        super(tracks);
        this.trackingModule = trackingModule;
        this.brickId = brickId;
        this.storage = storage;
    }

    @Override
    public String getProvider() {
        return FloxTrack.Provider.MELIDATA;
    }

    @Override
    public String getTrackingModule(final Context context) {
        return trackingModule;
    }

    @Override
    public TrackMode getTrackMode() {
        return null;
    }

    @Override
    public boolean isTrackable() {
        return trackable;
    }

    @Override
    public MelidataBehaviour.OnCustomizeTrack getTrackCustomizable() {
        // Returns itself, so the behaviour calls customizeTrackBuilder on this instance.
        return this;
    }

    @Override
    public void customizeTrackBuilder(final TrackBuilder builder) {
        // The default path is used when no view data matched or its path is null or empty. In that
        // case none of the data's events, experiments or fragment are added.
        if (shouldSendDefaultTrack()) {
            builder.setPath(getDefaultPath());
        } else {
            // The cast relies on the matched track carrying FloxMelidataTrackData, as
            // FloxMelidataTrack does.
            final FloxMelidataTrackData floxMelidataTrackData = (FloxMelidataTrackData) trackData;

            builder.setPath(floxMelidataTrackData.getPath());

            final Map<String, Object> eventData = floxMelidataTrackData.getEventData();
            if (eventData != null) {
                builder.putEvents(eventData);
            }

            ArrayList<FloxDataParam> localDataParams = floxMelidataTrackData.getLocalDataParams();
            if (storage != null && localDataParams != null && !localDataParams.isEmpty()) {
                // Local data params are resolved against the storage into a map; an empty result
                // adds nothing.
                Map<String, Object> storageParams = FloxParamsBuilder.toParamsMap(localDataParams, storage);
                if (!storageParams.isEmpty()) {
                    builder.putEvents(storageParams);
                }
            }

            ArrayList<MelidataExperiment> experiments = floxMelidataTrackData.getExperimentsList();
            if (experiments != null && !experiments.isEmpty()) {
                for (MelidataExperiment experiment : experiments) {
                    // Each experiment adds one name-to-variant-id pair.
                    builder.addExperimentValue(experiment.getName(), experiment.getVariantId());
                }
            }

            String fragment = floxMelidataTrackData.getFragment();
            // The fragment is set only when it is non-null and non-empty.
            if (fragment != null && !fragment.isEmpty()) {
                builder.setFragment(fragment);
            }

        }
        // The technology tag is added on both branches.
        builder.addTechnology(TECHNOLOGY);
    }

    private boolean shouldSendDefaultTrack() {
        // TextUtils.isEmpty treats a null path and an empty path alike.
        return trackData == null || TextUtils.isEmpty(((FloxMelidataTrackData) trackData).getPath());
    }

    private String getDefaultPath() {
        // Example: module "Cart" and brick id "Header" give "cart/header". Lowercasing uses the
        // device's default locale.
        return trackingModule.toLowerCase(Locale.getDefault()) + "/" + brickId.toLowerCase(
            Locale.getDefault());
    }
}
