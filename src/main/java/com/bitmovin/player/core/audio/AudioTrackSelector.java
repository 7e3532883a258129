/*
 * Audio quality selector built on AbstractQualitySelector. It maps each track format into an
 * AudioQuality, keeping the track's own ID or generating a unique one, and accepts only MIME types
 * containing audio. After every updateQualities call it runs applyPendingQuality, which matches a
 * pending quality against the refreshed list by bitrate. A track dropped from the session is
 * reported as a MediaFiltered warning on its source. The constructor calls attach() once super has
 * received all dependencies.
 */
package com.bitmovin.player.core.audio;

import M0.W_2;
import M0.u_2;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.exoplayer.trackselection.z_2;

import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.core.drm2.MediaUtils;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.core.playback.ConfigService2;
import com.bitmovin.player.core.playback.PlayerSource;
import com.bitmovin.player.core.playback.SourceList;
import com.bitmovin.player.core.quality.AbstractQualitySelector;
import com.bitmovin.player.core.trackselection.BitmovinTrackSelector;

public class AudioTrackSelector extends AbstractQualitySelector<AudioQuality> implements AudioQualities {
    /**
     * When set, this is matched by bitrate on the next updateQualities. It is cleared before
     * matching, so it is applied at most once.
     */
    @Nullable
    private AudioQuality pendingQuality;
    
    public AudioTrackSelector(
            @NonNull EventEmitter3 eventEmitter,
            @NonNull SourceList sourceProvider,
            @NonNull ConfigService2 configService,
            @NonNull ExoPlayerWrapper player,
            @NonNull BitmovinTrackSelector trackSelector,
            z_2.b_2 formatSupport,
            @NonNull Handler mediaInternalHandler) {
        
        super(
            1,
            AudioQualities.TRACK_TYPE,
            eventEmitter,
            sourceProvider,
            configService,
            player,
            trackSelector,
            formatSupport,
            mediaInternalHandler
        );
        
        attach();
    }
    
    // Selects the quality whose bitrate matches the pending one, otherwise falls back to "auto".
    private void applyPendingQuality() {
        if (pendingQuality == null) {
            return;
        }
        
        int bitrate = pendingQuality.getBitrate();
        // The bitrate is copied out before clearing. This way a failed match is not retried on
        // later updates either.
        pendingQuality = null;

        // The first equal bitrate wins. For example, a pending 128000 checked against qualities of
        // 64000 and 128000 selects the second one's ID.
        for (AudioQuality quality : qualities) {
            if (MediaUtils.areEqual(quality.getBitrate(), bitrate)) {
                setQuality(quality.getId());
                return;
            }
        }
        
        setQuality("auto");
    }
    
    @Override
    public void dispose() {
        super.dispose();
    }
    
    @Override
    public void onQualityChanged(@Nullable AudioQuality oldValue, @Nullable AudioQuality newValue) {}
    
    @NonNull
    @Override
    public AudioQuality createQuality(@NonNull u_2 audioTrack) {
        // Integer division truncates, so 128500 gives the label 128kbps, and any value under 1000
        // gives 0kbps.
        String bitrateLabel = (audioTrack.j / 1000) + "kbps";
        // A null a gets a fresh ID from createUniqueId, so each created quality has a non-null ID.
        String id = audioTrack.a != null ? audioTrack.a : createUniqueId();
        
        return new AudioQuality(
                id,
                bitrateLabel,
                audioTrack.j,
                audioTrack.h,
                audioTrack.i,
                audioTrack.k
        );
    }
    
    @Nullable
    @Override
    public AudioQuality createLabeledQuality(@NonNull AudioQuality quality, @NonNull String label) {
        // Copies every field except the label, so the result keeps the same ID, bitrates and
        // codec.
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
    public boolean isEnabled() {
        return false;
    }
    
    @Override
    public void updateQualities(@Nullable W_2 tracks) {
        // The base refresh runs first, so qualities holds the new list before the pending bitrate
        // is searched in it.
        super.updateQualities(tracks);
        
        applyPendingQuality();
    }
    
    @Override
    public boolean isSupportedFormat(@Nullable String sampleMimeType) {
        // This is a substring test, so any MIME type containing audio passes, and null is
        // rejected.
        return sampleMimeType != null && sampleMimeType.contains("audio");
    }
    
    @Nullable
    @Override
    public String getAlternateTrackId(@Nullable String alternateGroupId) {
        return null;
    }
    
    @Override
    public void applyFixedTrack(@Nullable PlayerSource source, @NonNull u_2 fixedTrack) {
        // Without a source there is no emitter for the warning, so the filtered track is not
        // reported.
        if (source == null) {
            return;
        }
        
        source.b().a(new SourceEvent.Warning(
                SourceWarningCode.MediaFiltered,
                "The audio quality with ID " + fixedTrack.a + ", language "
                        + fixedTrack.d + ", codecs " + fixedTrack.k + " and bitrate "
                        + fixedTrack.j + " was filtered out of the playback session"
        ));
    }
}
