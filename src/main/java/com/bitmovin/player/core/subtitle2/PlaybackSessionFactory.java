/*
 * Dagger factory that builds a new SubtitleCueController on each get(), from a PlayerStore, an
 * EventEmitter3 and an ExoPlayerWrapper. get() resolves the providers and then calls the static
 * create overload, so construction goes through one place.
 */
package com.bitmovin.player.core.subtitle2;

import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.core.state.PlayerStore;

public final class PlaybackSessionFactory implements dagger.internal.Factory
{
    /**
     * The providers are stored unresolved and are queried only inside get(), in the order store,
     * emitter, player.
     */
    private final javax.inject.Provider sourceProvider;
    private final javax.inject.Provider listenerProvider;
    private final javax.inject.Provider sessionProvider;

    public PlaybackSessionFactory(javax.inject.Provider sourceProvider, javax.inject.Provider listenerProvider, javax.inject.Provider sessionProvider) {
        this.sourceProvider = sourceProvider;
        this.listenerProvider = listenerProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public SubtitleCueController get() {
        // Each cast assumes its provider yields that type; a mismatch throws ClassCastException
        // here, at get() time, not at construction.
        return create((PlayerStore) this.sourceProvider.get(), (EventEmitter3) this.listenerProvider.get(), (ExoPlayerWrapper) this.sessionProvider.get());
    }

    public static PlaybackSessionFactory create(javax.inject.Provider sourceProvider, javax.inject.Provider listenerProvider, javax.inject.Provider sessionProvider) {
        return new PlaybackSessionFactory(sourceProvider, listenerProvider, sessionProvider);
    }

    /**
     * Direct construction without providers; get() delegates here.
     */
    public static SubtitleCueController create(PlayerStore playerStore, EventEmitter3 eventEmitter, ExoPlayerWrapper exoPlayer) {
        return new SubtitleCueController(playerStore, eventEmitter, exoPlayer);
    }
}
