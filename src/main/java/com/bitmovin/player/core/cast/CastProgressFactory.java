/*
 * Dagger factory for CastStateManager, which combines the CastContext, a CastSessionListener2, the
 * CastEventEmitter, the general EventEmitter3 and an Android Handler. get() reads the five
 * providers in that order and hands the values through createInstance to the CastStateManager
 * constructor, so each call produces a separate manager. CastProgressListener forwards progress
 * callbacks to a CastStateManager.
 */
package com.bitmovin.player.core.cast;

import android.os.Handler;

import com.bitmovin.player.core.events.CastEventEmitter;
import com.bitmovin.player.core.events.EventEmitter3;
import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CastProgressFactory implements Factory<CastStateManager> {

    private final Provider<CastContext> contextProvider;

    /**
     * Provides the CastSessionListener2, the type with attachClient and reset, which is passed
     * second to the manager.
     */
    private final Provider<CastSessionListener2> optionsProvider;

    private final Provider<CastEventEmitter> counterProvider;

    private final Provider<EventEmitter3> listenerProvider;

    private final Provider<Handler> handlerProvider;

    public CastProgressFactory(Provider<CastContext> contextProvider, Provider<CastSessionListener2> optionsProvider, Provider<CastEventEmitter> counterProvider, Provider<EventEmitter3> listenerProvider, Provider<Handler> handlerProvider) {
        this.contextProvider = contextProvider;
        this.optionsProvider = optionsProvider;
        this.counterProvider = counterProvider;
        this.listenerProvider = listenerProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public CastStateManager get() {
        // Providers are read only here, left to right, so the context, listener, both emitters and
        // the handler are fetched in the same order as the constructor's parameters.
        return createInstance((CastContext)this.contextProvider.get(), (CastSessionListener2)this.optionsProvider.get(), (CastEventEmitter)this.counterProvider.get(), (EventEmitter3)this.listenerProvider.get(), (Handler)this.handlerProvider.get());
    }

    public static CastProgressFactory createProvider(Provider<CastContext> contextProvider, Provider<CastSessionListener2> optionsProvider, Provider<CastEventEmitter> counterProvider, Provider<EventEmitter3> listenerProvider, Provider<Handler> handlerProvider) {
        return new CastProgressFactory(contextProvider, optionsProvider, counterProvider, listenerProvider, handlerProvider);
    }

    public static CastStateManager createInstance(CastContext contextProvider, CastSessionListener2 optionsProvider, CastEventEmitter counterProvider, EventEmitter3 listenerProvider, Handler handlerProvider) {
        return new CastStateManager(contextProvider, optionsProvider, counterProvider, listenerProvider, handlerProvider);
    }
}
