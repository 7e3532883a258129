/*
 * Factory over one PlayerModule exposing provideStreamer()'s ImaAdsLoader; get() and
 * extractStreamer() skip ProvisionChecks, so a null from the module is returned unchanged.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.ima.ImaAdsLoader;

public final class PlayerModuleStreamerProvider implements app.events4.ProvidingFactory<ImaAdsLoader> {

    private final PlayerModule module;

    public PlayerModuleStreamerProvider(PlayerModule playerModule) {
        this.module = playerModule;
    }

    public static ImaAdsLoader extractStreamer(PlayerModule playerModule) {
        return playerModule.provideStreamer();
    }

    @Override
    public ImaAdsLoader get() {
        // The module reference is fixed at construction; each call asks it again.
        return extractStreamer(this.module);
    }

    public static PlayerModuleStreamerProvider create(PlayerModule playerModule) {
        return new PlayerModuleStreamerProvider(playerModule);
    }
}
