/*
 * Dependency-injection factory that builds a VastAdExtractor from eight collaborators: a scope
 * provider, the player store, an event emitter, a config service, the ExoPlayer wrapper, a source
 * list, a Seekable and a seek listener. The eight providers are stored at construction and
 * resolved only in get(). get() casts each result and passes it to the instance-taking create. The
 * provider-taking create wraps the providers in a new factory.
 */
package com.bitmovin.player.core.playback;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.core.state.PlayerStore;
import com.bitmovin.player.core.playback2.SeekListener;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ScopedFactory implements Factory {
    /**
     * All fields are raw Provider, so only the casts in get() tie each one to a type.
     */
    private final Provider configServiceProvider;
    private final Provider eventEmitterProvider;
    private final Provider exoPlayerWrapperProvider;
    private final Provider playerStoreProvider;
    private final Provider scopeProviderProvider;
    private final Provider seekListenerProvider;
    private final Provider seekableProvider;
    private final Provider sourceListProvider;

    /**
     * The order runs from the scope provider first to the seek listener last. get() and both
     * create overloads share this order, so they must be kept in step with it.
     */
    public ScopedFactory(Provider scopeProviderProvider2, Provider playerStoreProvider2, Provider eventEmitterProvider2, Provider configServiceProvider2, Provider exoPlayerWrapperProvider2, Provider sourceListProvider2, Provider seekableProvider2, Provider seekListenerProvider2) {
        this.scopeProviderProvider = scopeProviderProvider2;
        this.playerStoreProvider = playerStoreProvider2;
        this.eventEmitterProvider = eventEmitterProvider2;
        this.configServiceProvider = configServiceProvider2;
        this.exoPlayerWrapperProvider = exoPlayerWrapperProvider2;
        this.sourceListProvider = sourceListProvider2;
        this.seekableProvider = seekableProvider2;
        this.seekListenerProvider = seekListenerProvider2;
    }

    @Override
    public VastAdExtractor get() {
        // Providers are resolved again on every call, so each call yields a new extractor.
        return create((ScopeProvider) this.scopeProviderProvider.get(), (PlayerStore) this.playerStoreProvider.get(), (EventEmitter3) this.eventEmitterProvider.get(), (ConfigService2) this.configServiceProvider.get(), (ExoPlayerWrapper) this.exoPlayerWrapperProvider.get(), (SourceList) this.sourceListProvider.get(), (Seekable) this.seekableProvider.get(), (SeekListener) this.seekListenerProvider.get());
    }

    public static ScopedFactory create(Provider scopeProviderProvider2, Provider playerStoreProvider2, Provider eventEmitterProvider2, Provider configServiceProvider2, Provider exoPlayerWrapperProvider2, Provider sourceListProvider2, Provider seekableProvider2, Provider seekListenerProvider2) {
        return new ScopedFactory(scopeProviderProvider2, playerStoreProvider2, eventEmitterProvider2, configServiceProvider2, exoPlayerWrapperProvider2, sourceListProvider2, seekableProvider2, seekListenerProvider2);
    }

    /**
     * Callable with ready instances when no providers are involved; the types are checked at
     * compile time here.
     */
    public static VastAdExtractor create(ScopeProvider scopeProviderProvider2, PlayerStore playerStoreProvider2, EventEmitter3 eventEmitterProvider2, ConfigService2 configServiceProvider2, ExoPlayerWrapper exoPlayerWrapperProvider2, SourceList sourceListProvider2, Seekable seekableProvider2, SeekListener seekListenerProvider2) {
        return new VastAdExtractor(scopeProviderProvider2, playerStoreProvider2, eventEmitterProvider2, configServiceProvider2, exoPlayerWrapperProvider2, sourceListProvider2, seekableProvider2, seekListenerProvider2);
    }
}
