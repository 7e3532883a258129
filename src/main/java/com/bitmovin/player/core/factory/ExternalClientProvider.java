/*
 * Builds a VastClient by reading a MacroProvider from the stored provider on each get and passing
 * it to VastMacroModule.Companion.provideVastClient.
 */
package com.bitmovin.player.core.factory;

import vast.ads.VastClient;
import app.vast.macro.MacroProvider;

public final class ExternalClientProvider implements kF.b_2<VastClient> {
    private final QG.a_2 provider;

    public ExternalClientProvider(QG.a_2 provider) {
        this.provider = provider;
    }

    public static ExternalClientProvider create(QG.a_2 macroProviderProvider) {
        return new ExternalClientProvider(macroProviderProvider);
    }

    public static VastClient proxyProvide(MacroProvider macroProvider) {
        return kF.d_2.c(VastMacroModule.Companion.provideVastClient(macroProvider));
    }

    @Override
    public VastClient get() {
        // The MacroProvider is fetched and cast anew on every call; nothing is cached.
        return proxyProvide((MacroProvider) provider.get());
    }
}
