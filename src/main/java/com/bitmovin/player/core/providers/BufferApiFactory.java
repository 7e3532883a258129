/*
 * Dagger factory that builds BufferController from the source list and a BufferApi, reading both
 * providers only when get() is called.
 */
package com.bitmovin.player.core.providers;

import com.bitmovin.player.api.buffer.BufferApi;
import com.bitmovin.player.core.playback.SourceList;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BufferApiFactory implements Factory<BufferController> {

    private final Provider<SourceList> stateProvider;

    private final Provider<BufferApi> apiProvider;

    public BufferApiFactory(Provider<SourceList> stateProvider, Provider<BufferApi> apiProvider) {
        this.stateProvider = stateProvider;
        this.apiProvider = apiProvider;
    }

    @Override
    public BufferController get() {
        // The source list is resolved first, then the BufferApi, and every call makes a new
        // controller.
        return createInstance((SourceList)this.stateProvider.get(), (BufferApi)this.apiProvider.get());
    }

    public static BufferApiFactory createProvider(Provider<SourceList> stateProvider, Provider<BufferApi> apiProvider) {
        return new BufferApiFactory(stateProvider, apiProvider);
    }

    /**
     * Constructs directly when both values are already in hand.
     */
    public static BufferController createInstance(SourceList stateProvider, BufferApi apiProvider) {
        return new BufferController(stateProvider, apiProvider);
    }
}
