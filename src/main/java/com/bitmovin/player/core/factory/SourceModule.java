/*
 * Holds three no-argument getters, read by SessionSourceProvider, MediaSourceProvider and
 * TrackSourceProvider. It has no fields, so one instance can back all three.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.cast.CastRemoteControl;
import com.bitmovin.player.core.cast.CastSessionController;
import com.bitmovin.player.core.cast.CastSessionRegistration;

public final class SourceModule {
    public final CastSessionRegistration getSessionSource() {
        return null;
    }

    public final CastRemoteControl getMediaSource() {
        return null;
    }

    public final CastSessionController getTrackSource() {
        return null;
    }
}
