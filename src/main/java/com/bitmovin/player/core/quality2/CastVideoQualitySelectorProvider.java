/*
 * Dagger factory for CastVideoQualitySelector. Each get() resolves a CastPlayer2, an EventEmitter3
 * and a SourceList and builds a new selector from them. The selector's constructor subscribes to
 * cast events, so every instance built here is already listening.
 */
package com.bitmovin.player.core.quality2;

import com.bitmovin.player.core.cast.CastPlayer2;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.playback.SourceList;

public final class CastVideoQualitySelectorProvider implements dagger.internal.Factory {
    private final javax.inject.Provider castPlayer;
    private final javax.inject.Provider eventEmitter;
    private final javax.inject.Provider sourceList;

    public CastVideoQualitySelectorProvider(javax.inject.Provider castPlayer, javax.inject.Provider eventEmitter, javax.inject.Provider sourceList) {
        this.castPlayer = castPlayer;
        this.eventEmitter = eventEmitter;
        this.sourceList = sourceList;
    }

    @Override
    public CastVideoQualitySelector get() {
        // Each call creates another selector with its own event-bus subscriptions, and each one
        // needs its own dispose().
        return create((CastPlayer2) this.castPlayer.get(), (EventEmitter3) this.eventEmitter.get(), (SourceList) this.sourceList.get());
    }

    public static CastVideoQualitySelectorProvider create(javax.inject.Provider castPlayer, javax.inject.Provider eventEmitter, javax.inject.Provider sourceList) {
        return new CastVideoQualitySelectorProvider(castPlayer, eventEmitter, sourceList);
    }

    /**
     * Takes dependencies that are already resolved, for use without the providers. The arguments
     * are passed straight to the constructor.
     */
    public static CastVideoQualitySelector create(CastPlayer2 castPlayer, EventEmitter3 eventEmitter, SourceList sourceList) {
        return new CastVideoQualitySelector(castPlayer, eventEmitter, sourceList);
    }
}
