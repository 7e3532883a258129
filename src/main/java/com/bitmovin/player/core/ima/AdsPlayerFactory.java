/*
 * Dagger factory that builds the IMA ads controller, ImaAdsControllerImpl, from fifteen injected
 * providers. These cover the IMA component factory, coroutine scope, player store, event emitter,
 * deficiency service, player and ad configs, live sync and playback controllers, the ad view
 * holder, and several IMA collaborators: the ad item controller, display listener, ads manager
 * handler, callback manager and ads loader provider. The constructor only stores the providers, so
 * nothing is requested until get runs. get resolves and casts every provider, then calls the
 * static create, which forwards the values to the controller's constructor in the same order. Each
 * get call therefore yields a new controller.
 */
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

public final class AdsPlayerFactory implements dagger.internal.Factory {
    private final javax.inject.Provider imaComponentFactoryProvider;
    private final javax.inject.Provider scopeProvider;
    private final javax.inject.Provider storeProvider;
    private final javax.inject.Provider eventEmitterProvider;
    private final javax.inject.Provider deficiencyServiceProvider;
    private final javax.inject.Provider playerConfigProvider;
    private final javax.inject.Provider adConfigProvider;
    private final javax.inject.Provider liveSyncControllerProvider;
    private final javax.inject.Provider playbackControllerProvider;
    private final javax.inject.Provider adViewGroupHolderProvider;
    private final javax.inject.Provider adItemControllerProvider;
    private final javax.inject.Provider adDisplayListenerProvider;
    private final javax.inject.Provider adsManagerHandlerProvider;
    private final javax.inject.Provider callbackManagerProvider;
    private final javax.inject.Provider adsLoaderProvider;

    /**
     * Arguments are positional and must follow this order: IMA component factory, scope, store,
     * event emitter, deficiency service, player config, ad config, live sync controller, playback
     * controller, view group holder, ad item controller, display listener, ads manager handler,
     * callback manager, ads loader provider. A swapped pair compiles, because every parameter is a
     * raw Provider, and then fails only at the casts in get.
     */
    public AdsPlayerFactory(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5, javax.inject.Provider provider6, javax.inject.Provider provider7, javax.inject.Provider provider8, javax.inject.Provider provider9, javax.inject.Provider provider10, javax.inject.Provider provider11, javax.inject.Provider provider12, javax.inject.Provider provider13, javax.inject.Provider provider14, javax.inject.Provider provider15) {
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

    @Override
    public ImaAdsControllerImpl get() {
        // All fifteen providers are resolved on every call. If any value has an unexpected type,
        // ClassCastException is thrown before the controller is constructed, so a partly built
        // controller never escapes.
        return create((ImaComponentFactory) imaComponentFactoryProvider.get(), (ScopeProvider) scopeProvider.get(), (PlayerStore) storeProvider.get(), (EventEmitter) eventEmitterProvider.get(), (DeficiencyService) deficiencyServiceProvider.get(), (PlayerConfig) playerConfigProvider.get(), (InternalAdConfig) adConfigProvider.get(), (LiveSyncController) liveSyncControllerProvider.get(), (PlaybackController) playbackControllerProvider.get(), (AdViewGroupHolder) adViewGroupHolderProvider.get(), (AdItemController) adItemControllerProvider.get(), (AdDisplayListener) adDisplayListenerProvider.get(), (ImaAdsManagerHandler) adsManagerHandlerProvider.get(), (AdCallbackManager) callbackManagerProvider.get(), (ImaAdsLoaderProvider) adsLoaderProvider.get());
    }

    /**
     * Only wraps the providers. No provider is resolved here, so this succeeds even if some
     * dependency cannot yet be produced.
     */
    public static AdsPlayerFactory create(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5, javax.inject.Provider provider6, javax.inject.Provider provider7, javax.inject.Provider provider8, javax.inject.Provider provider9, javax.inject.Provider provider10, javax.inject.Provider provider11, javax.inject.Provider provider12, javax.inject.Provider provider13, javax.inject.Provider provider14, javax.inject.Provider provider15) {
        return new AdsPlayerFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15);
    }

    /**
     * Passes every argument straight through to the controller constructor in the same order.
     * Callers outside Dagger must supply all fifteen collaborators themselves.
     */
    public static ImaAdsControllerImpl create(ImaComponentFactory imaComponentFactory, ScopeProvider scopeProvider, PlayerStore playerStore, EventEmitter eventEmitter, DeficiencyService deficiencyService, PlayerConfig playerConfig, InternalAdConfig internalAdConfig, LiveSyncController liveSyncController, PlaybackController playbackController, AdViewGroupHolder adViewGroupHolder, AdItemController adItemController, AdDisplayListener adDisplayListener, ImaAdsManagerHandler imaAdsManagerHandler, AdCallbackManager adCallbackManager, ImaAdsLoaderProvider imaAdsLoaderProvider) {
        return new ImaAdsControllerImpl(imaComponentFactory, scopeProvider, playerStore, eventEmitter, deficiencyService, playerConfig, internalAdConfig, liveSyncController, playbackController, adViewGroupHolder, adItemController, adDisplayListener, imaAdsManagerHandler, adCallbackManager, imaAdsLoaderProvider);
    }
}
