/*
 * Exposes the LicenseValidator from a NetworkComponentModule through get, calling getNetworkSource
 * on every request.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.license.LicenseValidator;

public final class NetworkComponentProvider implements kF.b_2<LicenseValidator> {
    /**
     * Fixed at construction; get reads it on each call and caches nothing.
     */
    private final NetworkComponentModule module;

    public NetworkComponentProvider(NetworkComponentModule networkComponentModule) {
        module = networkComponentModule;
    }

    public static LicenseValidator proxyProvide(NetworkComponentModule networkComponentModule) {
        // Unlike the factory-backed providers, this result is not passed through kF.d_2.c; the
        // module's value is returned as is.
        return networkComponentModule.getNetworkSource();
    }

    @Override
    public LicenseValidator get() {
        return proxyProvide(module);
    }

    public static NetworkComponentProvider create(NetworkComponentModule networkComponentModule) {
        return new NetworkComponentProvider(networkComponentModule);
    }
}
