/*
 * Supplies a screen's tracking setup to MelidataBehaviour by returning itself as the track
 * customizer. That way the screen path and the event map given to setData are applied to each
 * TrackBuilder it receives. isTrackable reports false whenever the screen name is null, and
 * getTrackingModule always returns null.
 */
package com.quanerex.android.remedy.core.utils;

import android.content.Context;

import com.quanerex.android.melidata.TrackBuilder;
import com.quanerex.android.melidata.TrackMode;
import com.quanerex.android.melidata.behaviour.MelidataBehaviour;

import java.util.HashMap;
import java.util.Map;

import app.logging4.ErrorReporter;

public class MelidataBehaviourConfiguration implements MelidataBehaviour.MelidataBehaviourConfiguration,
    MelidataBehaviour.OnCustomizeTrack {

    private final String screenName;
    private Map<String, ?> data;
    private final TrackMode trackMode;

    public MelidataBehaviourConfiguration(String screenName, TrackMode trackMode) {
        this.screenName = screenName;
        data = new HashMap<>();
        this.trackMode = trackMode;
    }

    /**
     * Replaces the whole event map rather than merging into it; until this is called the map is
     * the empty HashMap from the constructor.
     */
    public void setData(Map data) {
        this.data = data;
    }

    @Override
    public void customizeTrackBuilder(TrackBuilder trackBuilder) {
        // The path is a slash, the ErrorReporter path prefix, a slash and the screen name; for
        // example prefix "p" and screen "home" give "/p/home". The data map is cast raw to fit
        // putEvents.
        trackBuilder
            .setPath("/" + ErrorReporter.getInstance().getPathPrefix() + "/" + screenName)
            .putEvents((Map) data);
    }

    @Override
    public TrackMode getTrackMode() {
        return trackMode;
    }

    @Override
    public boolean isTrackable() {
        return screenName != null;
    }

    @Override
    public MelidataBehaviour.OnCustomizeTrack getTrackCustomizable() {
        return this;
    }

    @Override
    public String getTrackingModule(Context context) {
        return null;
    }
}
