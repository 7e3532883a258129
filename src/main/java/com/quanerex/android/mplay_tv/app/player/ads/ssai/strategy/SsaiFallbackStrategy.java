/*
 * Acts as an ItemLoader that builds advertising info from server-side tracking params. fetch
 * prefers the DASH URL, falls back to the HLS URL, and returns null when no params were given. The
 * continuation is ignored, so fetch never suspends.
 */
package com.quanerex.android.mplay_tv.app.player.ads.ssai.strategy;

import kotlin.coroutines.Continuation;

import advertising2.AdvertisingInfo;
import advertising2.ServerSideTrackingParams;
import async.loading.ItemLoader;

public final class SsaiFallbackStrategy
    implements ItemLoader {

    public final ServerSideTrackingParams source;

    public SsaiFallbackStrategy(ServerSideTrackingParams source) {
        this.source = source;
    }

    @Override
    public Object fetch(Continuation continuation) {
        if (source != null) {
            String url = source.getDashURL() != null ? source.getDashURL() : source.getHlsURL();
            return new AdvertisingInfo(url, null, null);
        }
        return null;
    }
}
