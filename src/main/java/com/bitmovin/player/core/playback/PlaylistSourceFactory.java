/*
 * Builds DefaultSourceRegistry objects from four inputs: an EventEmitter3, a PlayerStore, a
 * PlaylistConfig and a PlayerConfig. get() pulls each one from its field, casts it, and passes all
 * four in constructor order to newInstance. create only stores the four holders in a new factory,
 * so nothing is fetched until get() runs.
 */
package com.bitmovin.player.core.playback;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.state.PlayerStore;

public final class PlaylistSourceFactory implements kF.b_2 {
    private final QG.a_2 sourceStore;
    private final QG.a_2 sourceConfigProvider;
    private final QG.a_2 playlistConfigProvider;
    private final QG.a_2 playerConfigProvider;

    public PlaylistSourceFactory(QG.a_2 sourceStore, QG.a_2 sourceConfigProvider, QG.a_2 playlistConfigProvider, QG.a_2 playerConfigProvider) {
        this.sourceStore = sourceStore;
        this.sourceConfigProvider = sourceConfigProvider;
        this.playlistConfigProvider = playlistConfigProvider;
        this.playerConfigProvider = playerConfigProvider;
    }

    @Override
    public DefaultSourceRegistry get() {
        // sourceStore supplies the EventEmitter3 and sourceConfigProvider supplies the
        // PlayerStore. Each call returns a new DefaultSourceRegistry, and a value of the wrong
        // type throws ClassCastException before anything is built.
        return newInstance((EventEmitter3) this.sourceStore.get(), (PlayerStore) this.sourceConfigProvider.get(), (PlaylistConfig) this.playlistConfigProvider.get(), (PlayerConfig) this.playerConfigProvider.get());
    }

    public static PlaylistSourceFactory create(QG.a_2 sourceStore, QG.a_2 sourceConfigProvider, QG.a_2 playlistConfigProvider, QG.a_2 playerConfigProvider) {
        return new PlaylistSourceFactory(sourceStore, sourceConfigProvider, playlistConfigProvider, playerConfigProvider);
    }

    public static DefaultSourceRegistry newInstance(EventEmitter3 sourceStore, PlayerStore sourceConfigProvider, PlaylistConfig playlistConfigProvider, PlayerConfig playerConfigProvider) {
        return new DefaultSourceRegistry(sourceStore, sourceConfigProvider, playlistConfigProvider, playerConfigProvider);
    }
}
