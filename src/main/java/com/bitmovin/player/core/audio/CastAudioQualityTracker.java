/*
 * Tracks audio qualities of a cast session through two event listeners. One replaces the quality
 * list whenever an available-audio-qualities event arrives. The other handles a remote quality
 * change: it looks up both IDs in that list, stores the target as currentQuality and emits
 * AudioQualityChanged. subscribe(), called from the constructor, passes both listeners with their
 * event classes to castEventBus, and dispose() passes the same instances to it again before the
 * base cleanup.
 */
package com.bitmovin.player.core.audio;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.events.EventHandler;
import com.bitmovin.player.core.quality.AbstractCastQualityManager;
import com.bitmovin.player.core.cast.CastPlayer2;
import com.bitmovin.player.core.playback.SourceList;
import com.bitmovin.player.event.PrivateCastEvent;

import java.util.List;

public class CastAudioQualityTracker extends AbstractCastQualityManager<AudioQuality> implements PlaybackAudioQualityProvider {
    private final EventHandler availableQualitiesListener = event -> {
        PrivateCastEvent.GetAvailableAudioQualities availableQualities = (PrivateCastEvent.GetAvailableAudioQualities) event;
        List<AudioQuality> qualities = availableQualities.getAudioQualities();
        this.updateQualities(qualities);
    };
    private final EventHandler qualityChangedListener = event -> {
        PrivateCastEvent.RemoteAudioQualityChanged qualityChanged = (PrivateCastEvent.RemoteAudioQualityChanged) event;
        // A change without a target ID is dropped before any lookup.
        if (qualityChanged.getTargetQualityId() == null) {
            return;
        }
        
        AudioQuality targetQuality = this.findQualityById(qualityChanged.getTargetQualityId());
        AudioQuality sourceQuality = this.findQualityById(qualityChanged.getSourceQualityId());

        // Nothing is emitted when the target is not in the current list or resolves to the same
        // instance as the source quality. In that case currentQuality also stays unchanged.
        if (targetQuality != null && targetQuality != sourceQuality) {
            this.currentQuality = targetQuality;
            this.eventEmitter.emit(new SourceEvent.AudioQualityChanged(sourceQuality, targetQuality));
        }
    };

    public CastAudioQualityTracker(@NonNull CastPlayer2 castPlayer,
                                   @NonNull EventEmitter3 eventEmitter,
                                   @NonNull SourceList playerSettings) {
        super(
                AudioQualities.TRACK_TYPE,
                castPlayer,
                eventEmitter,
                playerSettings
        );

        this.subscribe();
    }

    @NonNull
    @Override
    public AudioQuality withLabel(@NonNull AudioQuality quality, @NonNull String label) {
        return new AudioQuality(
                quality.getId(),
                label,
                quality.getBitrate(),
                quality.getAverageBitrate(),
                quality.getPeakBitrate(),
                quality.getCodec()
        );
    }

    @Override
    public void dispose() {
        // These are the same listener instances given in subscribe, which is why they are kept in
        // final fields rather than created per call.
        this.castEventBus.a(availableQualitiesListener);
        this.castEventBus.a(qualityChangedListener);
        super.dispose();
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Each listener is paired with the event class it casts to, so its cast holds for the
        // events it gets. The base subscription runs first.
        this.castEventBus.a(PrivateCastEvent.GetAvailableAudioQualities.class, this.availableQualitiesListener);
        this.castEventBus.a(PrivateCastEvent.RemoteAudioQualityChanged.class, this.qualityChangedListener);
    }

    @Nullable
    @Override
    public AudioQuality getPlaybackAudioData() {
        // Returns null until playerState is set.
        if (this.playerState == null) {
            return null;
        }
        return this.playerState.getPlaybackAudioData();
    }
}
