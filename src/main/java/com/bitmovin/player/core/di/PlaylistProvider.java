/*
 * Dagger factory that builds an EmptySourceList from the EventEmitter3 that its one provider
 * supplies. Each get() call reads the provider again and constructs a new list.
 */
package com.bitmovin.player.core.di;

import com.bitmovin.player.core.events.EventEmitter3;

public final class PlaylistProvider implements dagger.internal.Factory {
    private final javax.inject.Provider sourceProvider;

    public PlaylistProvider(javax.inject.Provider sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static PlaylistProvider create(javax.inject.Provider sourceProvider) {
        return new PlaylistProvider(sourceProvider);
    }

    public static EmptySourceList newInstance(EventEmitter3 eventEmitter3) {
        return new EmptySourceList(eventEmitter3);
    }

    @Override
    public EmptySourceList get() {
        return newInstance((EventEmitter3) this.sourceProvider.get());
    }
}
