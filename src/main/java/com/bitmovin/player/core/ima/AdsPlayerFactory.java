package com.bitmovin.player.core.ima;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.ads2.AdViewGroupHolder;
import com.bitmovin.player.core.ads2.InternalAdConfig;
import com.bitmovin.player.core.diagnostics.DeficiencyService;
import com.bitmovin.player.core.events.EventEmitter;
import com.bitmovin.player.core.playback.PlaybackController;
import com.bitmovin.player.core.playback2.LiveSyncController;
import com.bitmovin.player.core.state.PlayerStore;

/**
 * Builds an ImaAdsControllerImpl from fifteen providers.
 */
public final class AdsPlayerFactory implements factory.Factory {
    private final inject.Provider imaComponentFactoryProvider;
    private final inject.Provider scopeProvider;
    private final inject.Provider storeProvider;
    private final inject.Provider eventEmitterProvider;
    private final inject.Provider deficiencyServiceProvider;
    private final inject.Provider playerConfigProvider;
    private final inject.Provider adConfigProvider;
    private final inject.Provider liveSyncControllerProvider;
    private final inject.Provider playbackControllerProvider;
    private final inject.Provider adViewGroupHolderProvider;
    private final inject.Provider adItemControllerProvider;
    private final inject.Provider adDisplayListenerProvider;
    private final inject.Provider adsManagerHandlerProvider;
    private final inject.Provider callbackManagerProvider;
    private final inject.Provider adsLoaderProvider;

    /**
     * The field order here must stay the same as the parameter order of create(...) below, because
     * get() passes the values by position.
     */
    public AdsPlayerFactory(inject.Provider provider, inject.Provider provider2, inject.Provider provider3, inject.Provider provider4, inject.Provider provider5, inject.Provider provider6, inject.Provider provider7, inject.Provider provider8, inject.Provider provider9, inject.Provider provider10, inject.Provider provider11, inject.Provider provider12, inject.Provider provider13, inject.Provider provider14, inject.Provider provider15) {
        this.imaComponentFactoryProvider = provider;
        this.scopeProvider = provider2;
        this.storeProvider = provider3;
        this.eventEmitterProvider = provider4;
        this.deficiencyServiceProvider = provider5;
        this.playerConfigProvider = provider6;
        this.adConfigProvider = provider7;
        this.liveSyncControllerProvider = provider8;
        this.playbackControllerProvider = provider9;
        this.adViewGroupHolderProvider = provider10;
        this.adItemControllerProvider = provider11;
        this.adDisplayListenerProvider = provider12;
        this.adsManagerHandlerProvider = provider13;
        this.callbackManagerProvider = provider14;
        this.adsLoaderProvider = provider15;
    }

    /**
     * Resolves all fifteen providers on every call and builds a new controller each time.
     */
    @Override
    public ImaAdsControllerImpl get() {
        // Each cast must match the type of the provider at that position. A mismatch throws
        // ClassCastException only when get() runs, not when the factory is built.
        return create((ImaComponentFactory) imaComponentFactoryProvider.get(), (ScopeProvider) scopeProvider.get(), (PlayerStore) storeProvider.get(), (EventEmitter) eventEmitterProvider.get(), (DeficiencyService) deficiencyServiceProvider.get(), (PlayerConfig) playerConfigProvider.get(), (InternalAdConfig) adConfigProvider.get(), (LiveSyncController) liveSyncControllerProvider.get(), (PlaybackController) playbackControllerProvider.get(), (AdViewGroupHolder) adViewGroupHolderProvider.get(), (AdItemController) adItemControllerProvider.get(), (AdDisplayListener) adDisplayListenerProvider.get(), (ImaAdsManagerHandler) adsManagerHandlerProvider.get(), (AdCallbackManager) callbackManagerProvider.get(), (ImaAdsLoaderProvider) adsLoaderProvider.get());
    }

    /**
     * Only stores the providers; none is called here.
     */
    public static AdsPlayerFactory create(inject.Provider provider, inject.Provider provider2, inject.Provider provider3, inject.Provider provider4, inject.Provider provider5, inject.Provider provider6, inject.Provider provider7, inject.Provider provider8, inject.Provider provider9, inject.Provider provider10, inject.Provider provider11, inject.Provider provider12, inject.Provider provider13, inject.Provider provider14, inject.Provider provider15) {
        return new AdsPlayerFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15);
    }

    /**
     * Passes the arguments through in the same order as the ImaAdsControllerImpl constructor.
     */
    public static ImaAdsControllerImpl create(ImaComponentFactory imaComponentFactory, ScopeProvider scopeProvider, PlayerStore playerStore, EventEmitter eventEmitter, DeficiencyService deficiencyService, PlayerConfig playerConfig, InternalAdConfig internalAdConfig, LiveSyncController liveSyncController, PlaybackController playbackController, AdViewGroupHolder adViewGroupHolder, AdItemController adItemController, AdDisplayListener adDisplayListener, ImaAdsManagerHandler imaAdsManagerHandler, AdCallbackManager adCallbackManager, ImaAdsLoaderProvider imaAdsLoaderProvider) {
        return new ImaAdsControllerImpl(imaComponentFactory, scopeProvider, playerStore, eventEmitter, deficiencyService, playerConfig, internalAdConfig, liveSyncController, playbackController, adViewGroupHolder, adItemController, adDisplayListener, imaAdsManagerHandler, adCallbackManager, imaAdsLoaderProvider);
    }
}
