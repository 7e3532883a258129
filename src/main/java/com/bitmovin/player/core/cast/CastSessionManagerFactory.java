/*
 * Dagger factory that builds CastSessionRegistration from the CastContext and a
 * PrivateEventEmitter, resolving both providers only inside get().
 */
package com.bitmovin.player.core.cast;

import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CastSessionManagerFactory implements Factory<CastSessionRegistration> {

    private final Provider<CastContext> contextProvider;

    private final Provider<PrivateEventEmitter> optionsProvider;

    public CastSessionManagerFactory(Provider<CastContext> contextProvider, Provider<PrivateEventEmitter> optionsProvider) {
        this.contextProvider = contextProvider;
        this.optionsProvider = optionsProvider;
    }

    @Override
    public CastSessionRegistration get() {
        // Resolves the context first and the emitter second, and a new registration object is
        // built on every call.
        return createInstance((CastContext)this.contextProvider.get(), (PrivateEventEmitter)this.optionsProvider.get());
    }

    public static CastSessionManagerFactory createProvider(Provider<CastContext> contextProvider, Provider<PrivateEventEmitter> optionsProvider) {
        return new CastSessionManagerFactory(contextProvider, optionsProvider);
    }

    /**
     * Static construction path for callers that already hold the context and the emitter.
     */
    public static CastSessionRegistration createInstance(CastContext contextProvider, PrivateEventEmitter optionsProvider) {
        return new CastSessionRegistration(contextProvider, optionsProvider);
    }
}
