/*
 * Factory over one PlayerModule: get() and extractEngine() return provideEngine() as is, with no
 * ProvisionChecks call, so the module's null passes through.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.ads2.LazyVideoAdPlayerProvider;

public final class PlayerModuleEngineProvider implements app.events4.ProvidingFactory<LazyVideoAdPlayerProvider> {

    private final PlayerModule module;

    public PlayerModuleEngineProvider(PlayerModule playerModule) {
        this.module = playerModule;
    }

    public static LazyVideoAdPlayerProvider extractEngine(PlayerModule playerModule) {
        return playerModule.provideEngine();
    }

    @Override
    public LazyVideoAdPlayerProvider get() {
        // Delegates each time; nothing is cached.
        return extractEngine(this.module);
    }

    public static PlayerModuleEngineProvider create(PlayerModule playerModule) {
        return new PlayerModuleEngineProvider(playerModule);
    }
}
