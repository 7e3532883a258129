package com.quanerex.android.flox.engine.tracking;

import android.content.Context;

import app.storage.params.FloxParamsBuilder;

import com.quanerex.android.flox.engine.flox_models.FloxDataParam;
import com.quanerex.android.flox.engine.storage.FloxStorage;
import com.quanerex.android.flox.utils.LocalStorageHelper;
import com.quanerex.android.melidata.Melidata;
import com.quanerex.android.melidata.TrackBuilder;

import java.util.ArrayList;
import java.util.Map;

/**
 * Tracker of events of android meli-data library.
 */
public final class MelidataEventTracker extends AbstractTracker {

    private LocalStorageHelper localStorageHelper;

    public MelidataEventTracker() {
    }

    /**
     * Sets the instance of {@link LocalStorageHelper} that provides the storage id added to the tracks.
     *
     * @param localStorageHelper The instance of the {@link LocalStorageHelper}.
     */
    public void setLocalStorageHelper(final LocalStorageHelper localStorageHelper) {
        this.localStorageHelper = localStorageHelper;
    }

    /**
     * Tracks the event configured using the meli-data library.
     *
     * @param track       The instance of {@link FloxTrack} to take the data and information.
     * @param context     Context used by the tracking libraries.
     * @param floxStorage The storage used to resolve the local data of the track.
     */
    @Override
    public void trackEvent(final FloxTrack track, final Context context, final FloxStorage floxStorage) {
        // The cast relies on handleTrack only routing melidata tracks here.
        final FloxMelidataTrackData data = (FloxMelidataTrackData) track.getData();
        track(floxStorage, data, getMelidataEventTrackBuilder(data.getPath()));
    }

    /**
     * Gets the {@link TrackBuilder} to track the data.
     *
     * @param path The string that represents the path id of the track.
     * @return The instance of {@link TrackBuilder} to set up that will be tracked.
     */
    public TrackBuilder getMelidataEventTrackBuilder(final String path) {
        return Melidata.newEventTrack(path);

    }

    public TrackBuilder getMelidataViewTrackBuilder(final String path) {
        return Melidata.newViewTrack(path);
    }

    /**
     * Returns the provider that this tracker tracks.
     *
     * @return The string representing the provider.
     */
    @Override
    public String getTrackProvider() {
        return FloxTrack.Provider.MELIDATA;
    }

    @Override
    public void trackView(final FloxTrack track, final Context context, final FloxStorage floxStorage) {
        final FloxMelidataTrackData data = (FloxMelidataTrackData) track.getData();
        track(floxStorage, data, getMelidataViewTrackBuilder(data.getPath()));
    }

    /**
     * Fills the track with the given data and sends it using the meli-data library.
     *
     * @param data  The data of the track.
     * @param track The builder of the track to send.
     */
    private void track(final FloxStorage localStorage, final FloxMelidataTrackData data, final TrackBuilder track) {
        final Map<String, Object> eventDataParams = data.getEventData();
        final ArrayList<FloxDataParam> legalSkinParameters = data.getLocalDataParams();
        final ArrayList<MelidataExperiment> experiments = data.getExperimentsList();
        final String fragment = data.getFragment();

        if (eventDataParams != null && !eventDataParams.isEmpty()) {
            track.putEvents(eventDataParams);
        }

        if (experiments != null && !experiments.isEmpty()) {
            for (MelidataExperiment experiment : experiments) {
                track.addExperimentValue(experiment.getName(), experiment.getVariantId());
            }
        }

        // Storage params are resolved only when a storage and a non-empty param list are both
        // present. An empty result map is skipped.
        if (localStorage != null && legalSkinParameters != null && !legalSkinParameters.isEmpty()) {
            Map<String, Object> map = FloxParamsBuilder.toParamsMap(legalSkinParameters, localStorage);
            if (!map.isEmpty()) {
                track.putEvents(map);
            }
        }

        // The storage id is added only when the helper is set and returns a non-null value.
        String storageId = null;
        if (localStorageHelper != null) {
            storageId = localStorageHelper.getStoredValue();
        }
        if (storageId != null) {
            track.setStorageId(storageId);
        }

        // The fragment is set only when it is non-null and non-empty.
        if (fragment != null && !fragment.isEmpty()) {
            track.setFragment(fragment);
        }

        track.addTechnology(MelidataConfigurator.TECHNOLOGY);
        track.send();
    }
}
