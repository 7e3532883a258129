/*
 * Supplies the tracking setup for one screen and acts as both the configuration and the track
 * customizer, returning itself from getTrackCustomizable. A screen is trackable only when
 * screenName is non-null. Each track gets a path built from the tracker's base path and the screen
 * name, with the given data added as events.
 */
package com.quanerex.android.user_blocker.configurations;

import tracking.Tracker;

import android.content.Context;

import com.quanerex.android.melidata.TrackBuilder;
import com.quanerex.android.melidata.TrackMode;
import com.quanerex.android.melidata.behaviour.MelidataBehaviour;

import java.util.Map;

public class MelidataBehaviourConfiguration implements MelidataBehaviour.MelidataBehaviourConfiguration, MelidataBehaviour.OnCustomizeTrack {
    private final String screenName;
    private final Map<String, ?> data;
    private final TrackMode trackMode;

    public MelidataBehaviourConfiguration(String screenName, Map data, TrackMode trackMode) {
        this.screenName = screenName;
        this.data = data;
        this.trackMode = trackMode;
    }

    @Override
    public void customizeTrackBuilder(TrackBuilder trackBuilder) {
        // Example: base path "home" and screen "blocker" give the path /home/blocker.
        trackBuilder
                .setPath("/" + Tracker.getInstance().getBasePath() + "/" + screenName)
                .putEvents((Map) data);
    }

    @Override
    public TrackMode getTrackMode() {
        return trackMode;
    }

    @Override
    public String getTrackingModule(Context context) {
        return null;
    }

    @Override
    public MelidataBehaviour.OnCustomizeTrack getTrackCustomizable() {
        return this;
    }

    @Override
    public boolean isTrackable() {
        return screenName != null;
    }
}
