/*
 * Groups eight no-argument getters, each read by one single-type provider in this package.
 * StreamProvider, BufferProvider, TimelineProvider, ClockProvider, StateProvider, MetricsProvider,
 * RendererProvider and CodecProvider each call exactly one of them. The class has no fields, so a
 * getter's result does not depend on stored state, and one instance can back all eight providers.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.audiotrack.CastAudioTrackSync;
import com.bitmovin.player.core.cast.CastPlaybackCoordinator;
import com.bitmovin.player.core.cast.CastQueueController;
import com.bitmovin.player.core.cast.TrackListenerRegistry;
import com.bitmovin.player.core.playback.CastPlayer2;
import com.bitmovin.player.core.playback.PlaybackController2;
import com.bitmovin.player.core.subtitle2.CastSubtitleSync;
import com.bitmovin.player.core.playback2.PlaybackTimeSource;

public final class PlaybackModule {
    public final TrackListenerRegistry getStreamSource() {
        return null;
    }

    public final CastPlaybackCoordinator getBufferSource() {
        return null;
    }

    public final PlaybackController2 getTimelineSource() {
        return null;
    }

    public final PlaybackTimeSource getClockSource() {
        return null;
    }

    public final CastPlayer2 getStateSource() {
        return null;
    }

    public final CastAudioTrackSync getMetricsSource() {
        return null;
    }

    public final CastSubtitleSync getRendererSource() {
        return null;
    }

    public final CastQueueController getCodecSource() {
        return null;
    }
}
