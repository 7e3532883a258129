/*
 * Dagger factory for CastPlayer, which needs the CastContext, an Android Handler, the event
 * emitter, the source list, a CastStateManager and the SourceRegistry. get() pulls one value from
 * each of the six providers in constructor order and passes them through createInstance to the
 * CastPlayer constructor. The constructor and createProvider only store providers, so no
 * dependency is resolved until get() runs.
 */
package com.bitmovin.player.core.cast;

import android.os.Handler;

import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.playback.SourceList;
import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CastControllerFactory implements Factory<CastPlayer> {

    /**
     * The provider fields are kept in constructor order, and get() dereferences all six without
     * checks, so each must be non-null when the factory is built.
     */
    private final Provider<CastContext> contextProvider;

    private final Provider<Handler> handlerProvider;

    private final Provider<EventEmitter3> listenerProvider;

    private final Provider<SourceList> stateProvider;

    private final Provider<CastStateManager> controllerProvider;

    private final Provider<SourceRegistry> trackProvider;

    public CastControllerFactory(Provider<CastContext> contextProvider, Provider<Handler> handlerProvider, Provider<EventEmitter3> listenerProvider, Provider<SourceList> stateProvider, Provider<CastStateManager> controllerProvider, Provider<SourceRegistry> trackProvider) {
        this.contextProvider = contextProvider;
        this.handlerProvider = handlerProvider;
        this.listenerProvider = listenerProvider;
        this.stateProvider = stateProvider;
        this.controllerProvider = controllerProvider;
        this.trackProvider = trackProvider;
    }

    @Override
    public CastPlayer get() {
        // Builds a fresh CastPlayer per call, and because resolution is lazy, a provider that
        // throws surfaces only when get() is invoked, not when the factory is created.
        return createInstance((CastContext)this.contextProvider.get(), (Handler)this.handlerProvider.get(), (EventEmitter3)this.listenerProvider.get(), (SourceList)this.stateProvider.get(), (CastStateManager)this.controllerProvider.get(), (SourceRegistry)this.trackProvider.get());
    }

    public static CastControllerFactory createProvider(Provider<CastContext> contextProvider, Provider<Handler> handlerProvider, Provider<EventEmitter3> listenerProvider, Provider<SourceList> stateProvider, Provider<CastStateManager> controllerProvider, Provider<SourceRegistry> trackProvider) {
        return new CastControllerFactory(contextProvider, handlerProvider, listenerProvider, stateProvider, controllerProvider, trackProvider);
    }

    /**
     * Static path that skips the providers entirely, for callers that already hold the six
     * dependencies.
     */
    public static CastPlayer createInstance(CastContext contextProvider, Handler handlerProvider, EventEmitter3 listenerProvider, SourceList stateProvider, CastStateManager controllerProvider, SourceRegistry trackProvider) {
        return new CastPlayer(contextProvider, handlerProvider, listenerProvider, stateProvider, controllerProvider, trackProvider);
    }
}
