/*
 * Wraps a TrackBuilder as a TrackBehaviour, so a builder can be passed wherever a behaviour is
 * expected.
 */
package com.quanerex.android.melidata.behaviour;

import com.quanerex.android.melidata.TrackBuilder;

public final class TrackBuilderBehaviour implements TrackBehaviour {

    public final TrackBuilder trackBuilder;

    public TrackBuilderBehaviour(final TrackBuilder trackBuilder) {
        this.trackBuilder = trackBuilder;
    }
}
