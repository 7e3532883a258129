/*
 * Dependency-injection factory that builds a LocalStartOffsetService from seven collaborators: the
 * player store, a source list, a scope provider, a Seekable, a live edge tracker, a live sync
 * controller and an initial seek handler. The seven providers are stored at construction and
 * resolved only when get() runs. get() casts each result and forwards it to the instance-taking
 * create, which invokes the constructor in the same order.
 */
package com.bitmovin.player.core.playback;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.state.PlayerStore;
import com.bitmovin.player.core.playback2.LiveEdgeTracker;
import com.bitmovin.player.core.playback2.LiveSyncController;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ScopedProviderFactory2 implements Factory {
    /**
     * Fields are alphabetical, while the constructor order starts with the player store and ends
     * with the initial seek handler.
     */
    private final Provider initialSeekHandlerProvider;
    private final Provider liveEdgeTrackerProvider;
    private final Provider liveSyncControllerProvider;
    private final Provider playerStoreProvider;
    private final Provider scopeProviderProvider;
    private final Provider seekableProvider;
    private final Provider sourceListProvider;

    /**
     * The scope provider comes third here. ScopedFactory, ScopedPairFactory, ScopedProviderFactory
     * and VelnoNixFactory take it first, so call sites must not assume a common order.
     */
    public ScopedProviderFactory2(Provider playerStoreProvider2, Provider sourceListProvider2, Provider scopeProviderProvider2, Provider seekableProvider2, Provider liveEdgeTrackerProvider2, Provider liveSyncControllerProvider2, Provider initialSeekHandlerProvider2) {
        this.playerStoreProvider = playerStoreProvider2;
        this.sourceListProvider = sourceListProvider2;
        this.scopeProviderProvider = scopeProviderProvider2;
        this.seekableProvider = seekableProvider2;
        this.liveEdgeTrackerProvider = liveEdgeTrackerProvider2;
        this.liveSyncControllerProvider = liveSyncControllerProvider2;
        this.initialSeekHandlerProvider = initialSeekHandlerProvider2;
    }

    @Override
    public LocalStartOffsetService get() {
        // A new service is built per call, and a provider yielding a non-matching type fails here
        // with ClassCastException.
        return create((PlayerStore) this.playerStoreProvider.get(), (SourceList) this.sourceListProvider.get(), (ScopeProvider) this.scopeProviderProvider.get(), (Seekable) this.seekableProvider.get(), (LiveEdgeTracker) this.liveEdgeTrackerProvider.get(), (LiveSyncController) this.liveSyncControllerProvider.get(), (InitialSeekHandler) this.initialSeekHandlerProvider.get());
    }

    public static ScopedProviderFactory2 create(Provider playerStoreProvider2, Provider sourceListProvider2, Provider scopeProviderProvider2, Provider seekableProvider2, Provider liveEdgeTrackerProvider2, Provider liveSyncControllerProvider2, Provider initialSeekHandlerProvider2) {
        return new ScopedProviderFactory2(playerStoreProvider2, sourceListProvider2, scopeProviderProvider2, seekableProvider2, liveEdgeTrackerProvider2, liveSyncControllerProvider2, initialSeekHandlerProvider2);
    }

    /**
     * Direct-construction overload that get() uses; the types are checked here at compile time.
     */
    public static LocalStartOffsetService create(PlayerStore playerStoreProvider2, SourceList sourceListProvider2, ScopeProvider scopeProviderProvider2, Seekable seekableProvider2, LiveEdgeTracker liveEdgeTrackerProvider2, LiveSyncController liveSyncControllerProvider2, InitialSeekHandler initialSeekHandlerProvider2) {
        return new LocalStartOffsetService(playerStoreProvider2, sourceListProvider2, scopeProviderProvider2, seekableProvider2, liveEdgeTrackerProvider2, liveSyncControllerProvider2, initialSeekHandlerProvider2);
    }
}
