/*
 * Serializable holder for the list of tracks of one flox event. The list is stored and returned as
 * given, with no copy and no null check.
 */
package com.quanerex.android.flox.engine.tracking;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.List;

/**
 * Represents a list of track actions of a flox event.
 */
@Model
public class FloxTracking implements Serializable {

    private static final long serialVersionUID = -2823400441171437727L;

    private final List<FloxTrack> tracks;

    public FloxTracking(final List<FloxTrack> tracks) {
        this.tracks = tracks;
    }

    public List<FloxTrack> getTracks() {
        return tracks;
    }
}
