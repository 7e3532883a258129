/*
 * Creates a MediaTrack from a source id, a SourceStore2, a TrackSelectionCallback and an
 * ExoPlayerWrapper. The values are fetched from their providers on each get() and passed to the
 * static overload, which builds a new MediaTrack each time.
 */
package com.bitmovin.player.core.quality;

import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.core.state.SourceStore2;

public final class MediaTrackFactory implements kF.b_2 {
    private final QG.a_2 listener;
    private final QG.a_2 playerConfig;
    private final QG.a_2 scopeProvider;
    private final QG.a_2 sourceId;

    /**
     * Positional contract: first the source id, then the SourceStore2 (stored as scopeProvider),
     * then the TrackSelectionCallback (stored as listener), then the ExoPlayerWrapper (stored as
     * playerConfig).
     */
    public MediaTrackFactory(QG.a_2 provider, QG.a_2 provider2, QG.a_2 provider3, QG.a_2 provider4) {
        this.sourceId = provider;
        this.scopeProvider = provider2;
        this.listener = provider3;
        this.playerConfig = provider4;
    }

    @Override
    public MediaTrack get() {
        return create((String) this.sourceId.get(), (SourceStore2) this.scopeProvider.get(), (TrackSelectionCallback) this.listener.get(), (ExoPlayerWrapper) this.playerConfig.get());
    }

    public static MediaTrackFactory create(QG.a_2 provider, QG.a_2 provider2, QG.a_2 provider3, QG.a_2 provider4) {
        return new MediaTrackFactory(provider, provider2, provider3, provider4);
    }

    public static MediaTrack create(String str, SourceStore2 sourceStore2, TrackSelectionCallback trackSelectionCallback, ExoPlayerWrapper exoPlayerWrapper) {
        return new MediaTrack(str, sourceStore2, trackSelectionCallback, exoPlayerWrapper);
    }
}
