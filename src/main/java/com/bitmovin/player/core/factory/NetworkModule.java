/*
 * Supplies an AdItemResolver to NetworkModuleProvider; provideNetwork() returns null.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.ima.AdItemResolver;

public final class NetworkModule {

    public final AdItemResolver provideNetwork() {
        return null;
    }
}
