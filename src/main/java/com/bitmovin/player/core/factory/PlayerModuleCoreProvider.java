/*
 * Factory over one PlayerModule: get() and extractCore() return provideCore() unchanged, skipping
 * ProvisionChecks, so a null from the module reaches callers.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.ads2.AdViewGroupHolder;

public final class PlayerModuleCoreProvider implements app.events4.ProvidingFactory<AdViewGroupHolder> {

    /**
     * Fixed at construction and read on every get().
     */
    private final PlayerModule module;

    public PlayerModuleCoreProvider(PlayerModule playerModule) {
        this.module = playerModule;
    }

    public static AdViewGroupHolder extractCore(PlayerModule playerModule) {
        return playerModule.provideCore();
    }

    @Override
    public AdViewGroupHolder get() {
        return extractCore(this.module);
    }

    public static PlayerModuleCoreProvider create(PlayerModule playerModule) {
        return new PlayerModuleCoreProvider(playerModule);
    }
}
