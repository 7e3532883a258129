/*
 * Factory for the Cast framework's CastContext: get() resolves a CastSetup and an Android Context
 * from its two injected providers and hands them to provide(), which delegates to
 * CastModule.INSTANCE.
 */
package com.bitmovin.player.core.factory;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;

public final class CastContextProvider implements app.events4.ProvidingFactory<CastContext> {

    private final inject.InstanceProvider<com.bitmovin.player.core.cast.CastSetup> moduleProvider;

    private final inject.InstanceProvider<Context> contextProvider;

    public CastContextProvider(inject.InstanceProvider<com.bitmovin.player.core.cast.CastSetup> moduleProvider, inject.InstanceProvider<Context> contextProvider) {
        this.moduleProvider = moduleProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public CastContext get() {
        // Both providers are resolved at call time, CastSetup first, so each get() sees whatever
        // they currently return.
        return provide(this.moduleProvider.get(), this.contextProvider.get());
    }

    public static CastContextProvider create(inject.InstanceProvider<com.bitmovin.player.core.cast.CastSetup> moduleProvider, inject.InstanceProvider<Context> contextProvider) {
        return new CastContextProvider(moduleProvider, contextProvider);
    }

    public static CastContext provide(com.bitmovin.player.core.cast.CastSetup castSetup, Context context) {
        // The cast narrows the value that ProvisionChecks.checkProvided returns back to
        // CastContext.
        return (CastContext) app.events4.ProvisionChecks.checkProvided(CastModule.INSTANCE.provideCastContext(castSetup, context));
    }
}
