/*
 * Dagger factory that builds a new Logger2 from a state store and a source list on each get,
 * fetching both from their providers at that moment. create wraps the two providers, and
 * newInstance builds directly from values.
 */
package com.bitmovin.player.core.trackselection;

import com.bitmovin.player.core.playback.SourceList;
import com.bitmovin.player.core.state.StateStore2;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MediaLoaderProvider implements Factory {
    private final Provider stateStoreProvider;
    private final Provider sourceListProvider;

    public MediaLoaderProvider(Provider provider, Provider provider2) {
        this.stateStoreProvider = provider;
        this.sourceListProvider = provider2;
    }

    @Override
    public Logger2 get() {
        // The first provider must yield a StateStore2 and the second a SourceList, otherwise the
        // casts throw.
        return newInstance((StateStore2)this.stateStoreProvider.get(), (SourceList)this.sourceListProvider.get());
    }

    public static MediaLoaderProvider create(Provider provider, Provider provider2) {
        return new MediaLoaderProvider(provider, provider2);
    }

    public static Logger2 newInstance(StateStore2 stateStore2, SourceList sourceList) {
        return new Logger2(stateStore2, sourceList);
    }
}
