/*
 * Factory over a fixed NetworkModule: get() and extractNetwork() return provideNetwork()'s result
 * unchanged, with no ProvisionChecks call, so a null result reaches the caller.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.ima.AdItemResolver;

public final class NetworkModuleProvider implements app.events4.ProvidingFactory<AdItemResolver> {
    private final NetworkModule module;

    public NetworkModuleProvider(NetworkModule networkModule) {
        this.module = networkModule;
    }

    public static AdItemResolver extractNetwork(NetworkModule networkModule) {
        return networkModule.provideNetwork();
    }

    @Override
    public AdItemResolver get() {
        // Each call queries the module again.
        return extractNetwork(this.module);
    }

    public static NetworkModuleProvider create(NetworkModule networkModule) {
        return new NetworkModuleProvider(networkModule);
    }
}
