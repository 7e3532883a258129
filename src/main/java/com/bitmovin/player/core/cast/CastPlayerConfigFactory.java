/*
 * Dagger factory for CastQueueController, built from six inputs: the PlayerConfig, a
 * ComponentFactory, the source list, the CastContext, a CastMediaLoader and the SourceRegistry.
 * get() resolves every provider in that order and forwards the values through createInstance to
 * the CastQueueController constructor. The CastMediaLoader input is the type that
 * CastCallbackFactory produces, so that factory can serve as its provider.
 */
package com.bitmovin.player.core.cast;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.core.drm2.ComponentFactory;
import com.bitmovin.player.core.playback.SourceList;
import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CastPlayerConfigFactory implements Factory<CastQueueController> {

    private final Provider<PlayerConfig> configProvider;

    private final Provider<ComponentFactory> optionsProvider;

    private final Provider<SourceList> stateProvider;

    private final Provider<CastContext> contextProvider;

    /**
     * Supplies the CastMediaLoader that is passed fifth to the controller, and a
     * CastCallbackFactory, being a Factory of that type, can fill this slot.
     */
    private final Provider<CastMediaLoader> keyProvider;

    private final Provider<SourceRegistry> trackProvider;

    public CastPlayerConfigFactory(Provider<PlayerConfig> configProvider, Provider<ComponentFactory> optionsProvider, Provider<SourceList> stateProvider, Provider<CastContext> contextProvider, Provider<CastMediaLoader> keyProvider, Provider<SourceRegistry> trackProvider) {
        this.configProvider = configProvider;
        this.optionsProvider = optionsProvider;
        this.stateProvider = stateProvider;
        this.contextProvider = contextProvider;
        this.keyProvider = keyProvider;
        this.trackProvider = trackProvider;
    }

    @Override
    public CastQueueController get() {
        // Every call builds a new controller, and since providers are only read here, a broken
        // binding shows up on the first get() rather than when the factory is made.
        return createInstance((PlayerConfig)this.configProvider.get(), (ComponentFactory)this.optionsProvider.get(), (SourceList)this.stateProvider.get(), (CastContext)this.contextProvider.get(), (CastMediaLoader)this.keyProvider.get(), (SourceRegistry)this.trackProvider.get());
    }

    public static CastPlayerConfigFactory createProvider(Provider<PlayerConfig> configProvider, Provider<ComponentFactory> optionsProvider, Provider<SourceList> stateProvider, Provider<CastContext> contextProvider, Provider<CastMediaLoader> keyProvider, Provider<SourceRegistry> trackProvider) {
        return new CastPlayerConfigFactory(configProvider, optionsProvider, stateProvider, contextProvider, keyProvider, trackProvider);
    }

    public static CastQueueController createInstance(PlayerConfig configProvider, ComponentFactory optionsProvider, SourceList stateProvider, CastContext contextProvider, CastMediaLoader keyProvider, SourceRegistry trackProvider) {
        return new CastQueueController(configProvider, optionsProvider, stateProvider, contextProvider, keyProvider, trackProvider);
    }
}
