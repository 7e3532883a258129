/*
 * Supplies CastAudioQualityTracker instances. get() reads the cast player, event emitter and
 * source list from three stored suppliers and builds a new tracker, whose constructor subscribes
 * its listeners.
 */
package com.bitmovin.player.core.audio;

import com.bitmovin.player.core.cast.CastPlayer2;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.playback.SourceList;

public final class CastAudioQualityTrackerFactory implements kF.b_2 {
    private final QG.a_2 configProvider;
    private final QG.a_2 playerProvider;
    private final QG.a_2 settingsProvider;

    /**
     * Despite the field names, configProvider holds the cast player supplier and playerProvider
     * the event emitter supplier. get() casts them to CastPlayer2 and EventEmitter3.
     */
    public CastAudioQualityTrackerFactory(QG.a_2 castAudioConfigProvider, QG.a_2 eventEmitterProvider, QG.a_2 playerSettingsProvider) {
        this.configProvider = castAudioConfigProvider;
        this.playerProvider = eventEmitterProvider;
        this.settingsProvider = playerSettingsProvider;
    }

    @Override
    public CastAudioQualityTracker get() {
        return newInstance((CastPlayer2) this.configProvider.get(), (EventEmitter3) this.playerProvider.get(), (SourceList) this.settingsProvider.get());
    }

    public static CastAudioQualityTrackerFactory create(QG.a_2 castAudioConfigProvider, QG.a_2 eventEmitterProvider, QG.a_2 playerSettingsProvider) {
        return new CastAudioQualityTrackerFactory(castAudioConfigProvider, eventEmitterProvider, playerSettingsProvider);
    }

    public static CastAudioQualityTracker newInstance(CastPlayer2 castPlayerController, EventEmitter3 eventEmitter, SourceList playerSettings) {
        return new CastAudioQualityTracker(castPlayerController, eventEmitter, playerSettings);
    }
}
