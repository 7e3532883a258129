/*
 * Assembles the ImaAdsLoader from five inputs: an Android Context, the PlayerEventEmitter, the
 * InternalAdConfig, the ImaEventDispatcher and the PlayerConfig. get() resolves each from its
 * injected provider and passes them to the static provide(), which delegates to
 * AdsModule.INSTANCE.createImaAdsLoader. create() and the constructor take the providers in that
 * same order, and provide() accepts plain values for callers that have already resolved them.
 */
package com.bitmovin.player.core.factory;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;

public final class MediaPlayerProvider implements app.events4.ProvidingFactory<com.bitmovin.player.core.ima.ImaAdsLoader> {
    private final inject.InstanceProvider<Context> contextProvider;
    /**
     * Yields the PlayerEventEmitter, passed second to provide().
     */
    private final inject.InstanceProvider<com.bitmovin.player.core.events.PlayerEventEmitter> sourceProvider;
    /**
     * Yields the InternalAdConfig, passed third.
     */
    private final inject.InstanceProvider<com.bitmovin.player.core.ads2.InternalAdConfig> bridgeProvider;
    /**
     * Yields the ImaEventDispatcher, passed fourth.
     */
    private final inject.InstanceProvider<com.bitmovin.player.core.ima.ImaEventDispatcher> eventProvider;
    private final inject.InstanceProvider<PlayerConfig> configProvider;

    public MediaPlayerProvider(inject.InstanceProvider<Context> contextProvider, inject.InstanceProvider<com.bitmovin.player.core.events.PlayerEventEmitter> sourceProvider, inject.InstanceProvider<com.bitmovin.player.core.ads2.InternalAdConfig> bridgeProvider, inject.InstanceProvider<com.bitmovin.player.core.ima.ImaEventDispatcher> eventProvider, inject.InstanceProvider<PlayerConfig> configProvider) {
        this.contextProvider = contextProvider;
        this.sourceProvider = sourceProvider;
        this.bridgeProvider = bridgeProvider;
        this.eventProvider = eventProvider;
        this.configProvider = configProvider;
    }

    @Override
    public com.bitmovin.player.core.ima.ImaAdsLoader get() {
        // All five providers are resolved on each call, left to right in provide()'s parameter
        // order; nothing is cached, so each get() makes a new call into AdsModule.
        return provide(this.contextProvider.get(), this.sourceProvider.get(), this.bridgeProvider.get(), this.eventProvider.get(), this.configProvider.get());
    }

    public static MediaPlayerProvider create(inject.InstanceProvider<Context> contextProvider, inject.InstanceProvider<com.bitmovin.player.core.events.PlayerEventEmitter> sourceProvider, inject.InstanceProvider<com.bitmovin.player.core.ads2.InternalAdConfig> bridgeProvider, inject.InstanceProvider<com.bitmovin.player.core.ima.ImaEventDispatcher> eventProvider, inject.InstanceProvider<PlayerConfig> configProvider) {
        return new MediaPlayerProvider(contextProvider, sourceProvider, bridgeProvider, eventProvider, configProvider);
    }

    public static com.bitmovin.player.core.ima.ImaAdsLoader provide(Context context, com.bitmovin.player.core.events.PlayerEventEmitter eventEmitter, com.bitmovin.player.core.ads2.InternalAdConfig adConfig, com.bitmovin.player.core.ima.ImaEventDispatcher eventDispatcher, PlayerConfig playerConfig) {
        // The cast narrows checkProvided's result back to ImaAdsLoader.
        return (com.bitmovin.player.core.ima.ImaAdsLoader) app.events4.ProvisionChecks.checkProvided(AdsModule.INSTANCE.createImaAdsLoader(context, eventEmitter, adConfig, eventDispatcher, playerConfig));
    }
}
