/*
 * Module feeding PlayerModuleCoreProvider, PlayerModuleStreamerProvider and
 * PlayerModuleEngineProvider with an AdViewGroupHolder, an ImaAdsLoader and a
 * LazyVideoAdPlayerProvider; all three methods return null.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.ads2.LazyVideoAdPlayerProvider;
import com.bitmovin.player.core.ima.ImaAdsLoader;

public final class PlayerModule {

    public final com.bitmovin.player.core.ads2.AdViewGroupHolder provideCore() {
        return null;
    }

    public final ImaAdsLoader provideStreamer() {
        return null;
    }

    public final LazyVideoAdPlayerProvider provideEngine() {
        return null;
    }
}
