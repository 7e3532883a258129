/*
 * Builds the LazyVideoAdPlayerProvider from an Android Context, the PlayerConfig, the StateStore
 * and an ExtendedAdListener. get() resolves the four injected providers and passes the values to
 * the static provide(), which calls AdsModule.INSTANCE.createLazyVideoAdPlayerProvider and casts
 * the checked result. create() mirrors the constructor, and provide() lets callers holding
 * resolved values skip the providers.
 */
package com.bitmovin.player.core.factory;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.core.ads2.ExtendedAdListener;
import com.bitmovin.player.core.ads2.LazyVideoAdPlayerProvider;
import com.bitmovin.player.core.state.StateStore;

public final class PlaybackControllerProvider implements app.events4.ProvidingFactory<LazyVideoAdPlayerProvider> {
    private final inject.InstanceProvider<Context> contextProvider;
    private final inject.InstanceProvider<PlayerConfig> configProvider;
    /**
     * Yields the StateStore, passed third to provide().
     */
    private final inject.InstanceProvider<StateStore> dependencyProvider;
    /**
     * Yields the ExtendedAdListener, passed last.
     */
    private final inject.InstanceProvider<ExtendedAdListener> listenerProvider;

    public PlaybackControllerProvider(inject.InstanceProvider<Context> contextProvider, inject.InstanceProvider<PlayerConfig> configProvider, inject.InstanceProvider<StateStore> dependencyProvider, inject.InstanceProvider<ExtendedAdListener> listenerProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.dependencyProvider = dependencyProvider;
        this.listenerProvider = listenerProvider;
    }

    @Override
    public LazyVideoAdPlayerProvider get() {
        // Providers are resolved on each call in provide()'s parameter order; the four arguments
        // have distinct types, so a swapped order would not compile.
        return provide(this.contextProvider.get(), this.configProvider.get(), this.dependencyProvider.get(), this.listenerProvider.get());
    }

    public static PlaybackControllerProvider create(inject.InstanceProvider<Context> contextProvider, inject.InstanceProvider<PlayerConfig> configProvider, inject.InstanceProvider<StateStore> dependencyProvider, inject.InstanceProvider<ExtendedAdListener> listenerProvider) {
        return new PlaybackControllerProvider(contextProvider, configProvider, dependencyProvider, listenerProvider);
    }

    public static LazyVideoAdPlayerProvider provide(Context context, PlayerConfig playerConfig, StateStore stateStore, ExtendedAdListener extendedAdListener) {
        // Narrowing cast of the value checkProvided returns.
        return (LazyVideoAdPlayerProvider) app.events4.ProvisionChecks.checkProvided(AdsModule.INSTANCE.createLazyVideoAdPlayerProvider(context, playerConfig, stateStore, extendedAdListener));
    }
}
