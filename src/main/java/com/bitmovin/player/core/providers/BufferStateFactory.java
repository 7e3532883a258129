/*
 * Dagger factory that builds a BufferGuard from the source list provider, constructing a new guard
 * on each get().
 */
package com.bitmovin.player.core.providers;

import com.bitmovin.player.core.playback.SourceList;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BufferStateFactory implements Factory<BufferGuard> {

    /**
     * Supplies the SourceList handed to the BufferGuard constructor.
     */
    private final Provider<SourceList> levelProvider;

    public BufferStateFactory(Provider<SourceList> levelProvider) {
        this.levelProvider = levelProvider;
    }

    @Override
    public BufferGuard get() {
        return createInstance((SourceList)this.levelProvider.get());
    }

    public static BufferStateFactory createProvider(Provider<SourceList> levelProvider) {
        return new BufferStateFactory(levelProvider);
    }

    /**
     * Direct path that takes an already resolved source list.
     */
    public static BufferGuard createInstance(SourceList level) {
        return new BufferGuard(level);
    }
}
