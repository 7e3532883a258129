/*
 * Immutable data for one melidata track: type (event or view), path, experiments, extra event
 * data, storage params and fragment. MelidataConfigurator and MelidataEventTracker read it through
 * the getters to fill a track builder. The constructors differ only in how experiments and
 * fragment are set. Every constructor but the last sets the fragment to an empty string. Getters
 * return the stored references as they are.
 */
package com.quanerex.android.flox.engine.tracking;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.flox.engine.flox_models.FloxDataParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

@Model
public final class FloxMelidataTrackData implements FloxTrack.TrackData, Serializable {

    private static final long serialVersionUID = -3266990866559116637L;

    /**
     * Type of tracking. Allowed types of track are:
     * - event
     * - view
     */
    private final String type;

    /**
     * Key that identifies the track event.
     */
    private final String path;

    /**
     * Array with the experiments that the user participates in.
     */
    private final ArrayList<MelidataExperiment> experiments;

    /**
     * Object with the additional data that will be tracked.
     */
    private final Map<String, Object> eventData;

    /**
     * Array with the params from storage to track.
     */
    private final ArrayList<FloxDataParam> localData;

    /**
     * Name of the fragment to track.
     */
    private final String fragment;

    /**
     * Puts the single experiment into a one-element list, or leaves the list empty when it is
     * null, so experiments is never null here.
     */
    @Deprecated
    public FloxMelidataTrackData(final String type, final String path, final MelidataExperiment experiment,
                                 final Map<String, Object> eventData, final ArrayList<FloxDataParam> localData) {
        this.type = type;
        this.path = path;
        this.experiments = new ArrayList<>();
        if(experiment != null) {
            this.experiments.add(experiment);
        }
        this.eventData = eventData;
        this.localData = localData;
        // Readers skip an empty fragment, so no fragment is set on the builder.
        this.fragment = "";
    }

    public FloxMelidataTrackData(final String type, final String path, final ArrayList<MelidataExperiment> experiments,
                                 final Map<String, Object> eventData, final ArrayList<FloxDataParam> localData) {
        this.type = type;
        this.path = path;
        // The list is kept as given; a null argument leaves experiments null, which getExperiments
        // and both readers check for.
        this.experiments = experiments;
        this.eventData = eventData;
        this.localData = localData;
        this.fragment = "";
    }

    public FloxMelidataTrackData(final String type, final String path, final Map<String, Object> eventData, final ArrayList<FloxDataParam> localData) {
        this.type = type;
        this.path = path;
        // No experiments are supplied, so the list is empty rather than null.
        this.experiments = new ArrayList<>();
        this.eventData = eventData;
        this.localData = localData;
        this.fragment = "";
    }

    public FloxMelidataTrackData(final String type, final String path, final ArrayList<MelidataExperiment> experiments,
                                 final Map<String, Object> eventData, final ArrayList<FloxDataParam> localData, final String fragment) {
        this.type = type;
        this.path = path;
        this.experiments = experiments;
        this.eventData = eventData;
        this.localData = localData;
        this.fragment = fragment;
    }

    public Map<String, Object> getEventData() {
        return eventData;
    }

    @Deprecated
    public MelidataExperiment getExperiments() {
        // Returns only the first experiment, or null when the list is null or empty; for example,
        // a list [a, b] yields a.
        return (experiments != null  && !experiments.isEmpty()) ? experiments.get(0) : null;
    }

    public ArrayList<MelidataExperiment> getExperimentsList(){
        return experiments;
    }

    public String getFragment() {
        return fragment;
    }

    public ArrayList<FloxDataParam> getLocalDataParams() {
        return localData;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }
}
