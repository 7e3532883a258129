/*
 * Dagger factory that builds CastControllerImpl from a Handler and an EventEmitter3, resolving
 * both only when get() runs and returning a new instance each time.
 */
package com.bitmovin.player.core.cast;

import android.os.Handler;

import com.bitmovin.player.core.events.EventEmitter3;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CastHandlerFactory implements Factory<CastControllerImpl> {

    private final Provider<Handler> handlerProvider;

    private final Provider<EventEmitter3> listenerProvider;

    public CastHandlerFactory(Provider<Handler> handlerProvider, Provider<EventEmitter3> listenerProvider) {
        this.handlerProvider = handlerProvider;
        this.listenerProvider = listenerProvider;
    }

    @Override
    public CastControllerImpl get() {
        // The Handler is resolved before the emitter, matching the order of the CastControllerImpl
        // constructor.
        return createInstance((Handler)this.handlerProvider.get(), (EventEmitter3)this.listenerProvider.get());
    }

    public static CastHandlerFactory createProvider(Provider<Handler> handlerProvider, Provider<EventEmitter3> listenerProvider) {
        return new CastHandlerFactory(handlerProvider, listenerProvider);
    }

    /**
     * Direct construction path for callers that already hold both dependencies.
     */
    public static CastControllerImpl createInstance(Handler handlerProvider, EventEmitter3 listenerProvider) {
        return new CastControllerImpl(handlerProvider, listenerProvider);
    }
}
