/*
 * Tracks the video quality of a cast session by listening to private cast events. When an
 * available-qualities event arrives, its list replaces the known qualities through
 * updateQualities. When a remote quality change arrives, the ids are resolved against those
 * qualities, currentQuality is updated and a VideoQualityChanged event is emitted. The two
 * listener fields are registered in subscribe and removed in dispose. Playback video data is read
 * from the playerState field held by the base class.
 */
package com.bitmovin.player.core.quality2;

import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.Quality;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.casting.PlayerState;
import com.bitmovin.player.core.cast.CastPlayer2;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.playback.SourceList;
import com.bitmovin.player.core.quality.AbstractCastQualityManager;
import com.bitmovin.player.event.PrivateCastEvent;

public class CastVideoQualitySelector extends AbstractCastQualityManager implements PlaybackVideoQualitySelector {
    private final com.bitmovin.player.core.events.EventHandler availableQualitiesListener;
    private final com.bitmovin.player.core.events.EventHandler remoteQualityListener;

    public CastVideoQualitySelector(CastPlayer2 castPlayer, EventEmitter3 eventEmitter, SourceList sourceList) {
        super(VideoQualityContract.autoQuality, castPlayer, eventEmitter, sourceList);
        // Both listeners are created before subscribe() runs, because subscribe registers these
        // exact field values on the cast event bus.
        this.availableQualitiesListener = event -> availableQualitiesListener$lambda$0(this, (PrivateCastEvent.GetAvailableVideoQualities) event);
        this.remoteQualityListener = event -> remoteQualityListener$lambda$1(this, (PrivateCastEvent.RemoteVideoQualityChanged) event);
        // Runs last in the constructor, after the listener fields are assigned. If it ran earlier,
        // null handlers would be registered.
        subscribe();
    }

    public static void availableQualitiesListener$lambda$0(CastVideoQualitySelector castVideoQualitySelector, PrivateCastEvent.GetAvailableVideoQualities it) {
        castVideoQualitySelector.handleAvailableQualities(it);
    }

    public static void remoteQualityListener$lambda$1(CastVideoQualitySelector castVideoQualitySelector, PrivateCastEvent.RemoteVideoQualityChanged it) {
        castVideoQualitySelector.handleRemoteQualityChanged(it);
    }

    private final void handleAvailableQualities(PrivateCastEvent.GetAvailableVideoQualities event) {
        updateQualities(event.getVideoQualities());
    }

    private final void handleRemoteQualityChanged(PrivateCastEvent.RemoteVideoQualityChanged event) {
        // Without a target id there is nothing to switch to, so the event is ignored and
        // currentQuality is left untouched.
        if (event.getTargetQualityId() == null) {
            return;
        }
        VideoQuality videoQuality = (VideoQuality) findQualityById(event.getTargetQualityId());
        // The source id may be unknown, in which case videoQuality2 is null and the emitted event
        // carries null as the previous quality.
        VideoQuality videoQuality2 = (VideoQuality) findQualityById(event.getSourceQualityId());
        // The qualities are compared by reference. For example, if target "720p" and source "480p"
        // both resolve, currentQuality becomes the 720p object and VideoQualityChanged(480p, 720p)
        // is emitted. If both ids resolve to the same object, nothing happens.
        if (videoQuality != null && videoQuality != videoQuality2) {
            this.currentQuality = videoQuality;
            this.eventEmitter.emit(new SourceEvent.VideoQualityChanged(videoQuality2, videoQuality));
        }
    }

    @Override
    public Quality withLabel(Quality quality, String formatLabel) {
        return copyWithLabel((VideoQuality) quality, formatLabel);
    }

    @Override
    public void dispose() {
        // The handlers are removed with the same instances that subscribe registered, and before
        // base disposal runs.
        this.castEventBus.off(this.availableQualitiesListener);
        this.castEventBus.off(this.remoteQualityListener);
        super.dispose();
    }

    @Override
    public void subscribe() {
        // The base registrations run first, then the two video-specific listeners are added.
        super.subscribe();
        this.castEventBus.on3(PrivateCastEvent.GetAvailableVideoQualities.class, this.availableQualitiesListener);
        this.castEventBus.on3(PrivateCastEvent.RemoteVideoQualityChanged.class, this.remoteQualityListener);
    }

    @Override
    public VideoQuality getPlaybackVideoData() {
        // The field is copied to a local so that the null check and the read use the same
        // reference.
        PlayerState playerState = this.playerState;
        if (playerState != null) {
            return playerState.getPlaybackVideoData();
        }
        return null;
    }

    /**
     * Returns a new VideoQuality identical to the input except for its label. The input object is
     * not modified.
     */
    public VideoQuality copyWithLabel(VideoQuality quality, String formatLabel) {
        return new VideoQuality(quality.getId(), formatLabel, quality.getBitrate(), quality.getAverageBitrate(), quality.getPeakBitrate(), quality.getCodec(), quality.getFrameRate(), quality.getWidth(), quality.getHeight());
    }
}
