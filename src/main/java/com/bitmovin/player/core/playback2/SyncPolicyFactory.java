/*
 * Dagger Factory that builds CastPlaybackProperties from a CastPlayer2, an EventEmitter3 and a
 * ConfigService2. The providers are only stored at construction; get resolves them, casts them and
 * passes them to newInstance in that order, creating a new instance on each call.
 */
package com.bitmovin.player.core.playback2;

import com.bitmovin.player.core.cast.CastPlayer2;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.playback.ConfigService2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SyncPolicyFactory implements Factory {

    private final Provider castPlayer;

    private final Provider eventEmitter;

    private final Provider configService;

    public SyncPolicyFactory(Provider castPlayer, Provider eventEmitter,
            Provider configService) {
        this.castPlayer = castPlayer;
        this.eventEmitter = eventEmitter;
        this.configService = configService;
    }

    @Override
    public CastPlaybackProperties get() {
        // A provider yielding another type fails here with a ClassCastException, since the stored
        // Providers are untyped.
        return newInstance((CastPlayer2) castPlayer.get(), (EventEmitter3) eventEmitter.get(), (ConfigService2) configService.get());
    }

    public static SyncPolicyFactory create(Provider castPlayer,
            Provider eventEmitter, Provider configService) {
        return new SyncPolicyFactory(castPlayer, eventEmitter, configService);
    }

    public static CastPlaybackProperties newInstance(CastPlayer2 castPlayer, EventEmitter3 eventEmitter, ConfigService2 configService) {
        return new CastPlaybackProperties(castPlayer, eventEmitter, configService);
    }
}
