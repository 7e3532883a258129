/*
 * Provider that builds an HlsPlaylistSource from three lazily resolved dependencies. The
 * constructor only stores the QG.a_2 handles, and get() resolves each one and passes them to
 * newInstance.
 */
package com.bitmovin.player.core.source;

import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.core.playback.SourceList;
import com.bitmovin.player.core.state.PlayerStore;

public final class HlsPlaylistFactory implements kF.b_2 {
    private final QG.a_2 playerStore;
    private final QG.a_2 sourceList;
    private final QG.a_2 exoPlayerWrapper;

    public HlsPlaylistFactory(QG.a_2 playerStore, QG.a_2 sourceList, QG.a_2 exoPlayerWrapper) {
        this.playerStore = playerStore;
        this.sourceList = sourceList;
        this.exoPlayerWrapper = exoPlayerWrapper;
    }

    @Override
    public HlsPlaylistSource get() {
        // Each get() call constructs a new HlsPlaylistSource; a handle yielding the wrong type
        // fails here with ClassCastException.
        return newInstance((PlayerStore) this.playerStore.get(), (SourceList) this.sourceList.get(), (ExoPlayerWrapper) this.exoPlayerWrapper.get());
    }

    /**
     * Static equivalent of the constructor; the argument order must stay playerStore, sourceList,
     * exoPlayerWrapper.
     */
    public static HlsPlaylistFactory create(QG.a_2 playerStore, QG.a_2 sourceList, QG.a_2 exoPlayerWrapper) {
        return new HlsPlaylistFactory(playerStore, sourceList, exoPlayerWrapper);
    }

    public static HlsPlaylistSource newInstance(PlayerStore playerStore, SourceList sourceList, ExoPlayerWrapper exoPlayerWrapper) {
        return new HlsPlaylistSource(playerStore, sourceList, exoPlayerWrapper);
    }
}
