/*
 * Dependency-injection factory that builds a SeekHandler from the player store, a source list and
 * a live sync controller. get() resolves the three providers and forwards them to the
 * instance-taking create, which calls the constructor.
 */
package com.bitmovin.player.core.playback;

import com.bitmovin.player.core.state.PlayerStore;
import com.bitmovin.player.core.playback2.LiveSyncController;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProviderFactory implements Factory {
    private final Provider liveSyncControllerProvider;
    private final Provider playerStoreProvider;
    private final Provider sourceListProvider;

    /**
     * The providers are only stored here; nothing is resolved until get() is called.
     */
    public ProviderFactory(Provider playerStoreProvider2, Provider sourceListProvider2, Provider liveSyncControllerProvider2) {
        this.playerStoreProvider = playerStoreProvider2;
        this.sourceListProvider = sourceListProvider2;
        this.liveSyncControllerProvider = liveSyncControllerProvider2;
    }

    @Override
    public SeekHandler get() {
        // A new SeekHandler is built per call. Each provider must yield the type it is cast to, or
        // ClassCastException is thrown.
        return create((PlayerStore) this.playerStoreProvider.get(), (SourceList) this.sourceListProvider.get(), (LiveSyncController) this.liveSyncControllerProvider.get());
    }

    public static ProviderFactory create(Provider playerStoreProvider2, Provider sourceListProvider2, Provider liveSyncControllerProvider2) {
        return new ProviderFactory(playerStoreProvider2, sourceListProvider2, liveSyncControllerProvider2);
    }

    public static SeekHandler create(PlayerStore playerStoreProvider2, SourceList sourceListProvider2, LiveSyncController liveSyncControllerProvider2) {
        return new SeekHandler(playerStoreProvider2, sourceListProvider2, liveSyncControllerProvider2);
    }
}
