/*
 * Manages video quality selection for local ExoPlayer playback on top of AbstractQualitySelector.
 * The constructor installs the track index resolver as the selector's video track adapter and caps
 * the viewport at the display size. onInitialized then loads the VideoAdaptation from the player
 * config, which enables getAlternateTrackId. Media formats are turned into VideoQuality objects
 * with a generated label, and quality changes are emitted as VideoQualityChanged events. dispose
 * removes the adapter again before base cleanup.
 */
package com.bitmovin.player.core.quality2;

import media.HeaderInfoProvider;
import media.MediaFormat2;

import android.os.Handler;

import androidx.media3.exoplayer.trackselection.z_2;

import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.Quality;
import com.bitmovin.player.api.media.video.quality.VideoAdaptation;
import com.bitmovin.player.api.media.video.quality.VideoAdaptationData;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.core.drm2.DeviceInformationProvider;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.core.playback.ConfigService2;
import com.bitmovin.player.core.playback.PlayerSource;
import com.bitmovin.player.core.playback.SourceList;
import com.bitmovin.player.core.quality.AbstractQualitySelector;
import com.bitmovin.player.core.trackselection.BitmovinTrackSelector;
import com.bitmovin.player.core.trackselector.TrackAdapters;

public class VideoQualitySelector extends AbstractQualitySelector implements VideoQualityContract {
    /**
     * Stays null until onInitialized runs, or when the config holds no video adaptation; isEnabled
     * reflects exactly this.
     */
    private VideoAdaptation videoAdaptation;

    public VideoQualitySelector(EventEmitter3 eventEmitter, DeviceInformationProvider deviceInformationProvider, SourceList sourceList, ConfigService2 configService, ExoPlayerWrapper player, BitmovinTrackSelector trackSelector, z_2.b_2 trackIndexResolver, Handler handler) {
        // Passes the shared auto quality as this selector's auto entry.
        super(2, VideoQualityContract.autoQuality, eventEmitter, sourceList, configService, player, trackSelector, trackIndexResolver, handler);
        // attach runs before the viewport is set, so the video track adapter is already installed
        // when the parameters change.
        attach();
        // The display size is read once here; the viewport is not updated later in this class.
        applyResolution(deviceInformationProvider.getDisplaySize().getWidth(), deviceInformationProvider.getDisplaySize().getHeight());
    }

    private final void updateAdaptation() {
        // Rereads the config on every call, so a later onInitialized picks up the current
        // adaptation setting.
        this.videoAdaptation = this.formatSupport.getPlayerConfig().getAdaptationConfig().getVideoAdaptation();
    }

    @Override
    public boolean isEnabled() {
        return this.videoAdaptation != null;
    }

    @Override
    public void attach() {
        // The adapter is installed before base attach runs, so any work done by the base class
        // already sees this resolver.
        this.trackSelector.setVideoTrackAdapter(this.trackIndexResolver);
        super.attach();
    }

    @Override
    public void onInitialized() {
        updateAdaptation();
    }

    @Override
    public void applyFixedTrack(PlayerSource source, MediaFormat2 trackFormat) {
        // With no source there is nowhere to post the warning, so the filtered format is silently
        // skipped.
        if (source == null) {
            return;
        }
        // Reports the filtered format as a MediaFiltered warning on the source's own event sink,
        // listing its id, codecs, size and bitrate.
        source.getEventSink().post(new SourceEvent.Warning(SourceWarningCode.MediaFiltered, "The video quality with ID " + trackFormat.id + ", codecs " + trackFormat.codecs + ", width " + trackFormat.width + ", height " + trackFormat.height + " and bitrate " + trackFormat.bitrate + " was filtered out of the playback session"));
    }

    @Override
    public void dispose() {
        // Clears the adapter installed in attach, so the track selector no longer holds this
        // selector's resolver once it is disposed.
        this.trackSelector.setVideoTrackAdapter((TrackAdapters.VideoTrackAdapter) null);
        super.dispose();
    }

    @Override
    public Quality copyWithLabel(Quality quality, String formatLabel) {
        return copyWithLabel((VideoQuality) quality, formatLabel);
    }

    public VideoQuality copyWithLabel(VideoQuality quality, String formatLabel) {
        // Copies every field except the label, which is replaced by formatLabel.
        return new VideoQuality(quality.getId(), formatLabel, quality.getBitrate(), quality.getAverageBitrate(), quality.getPeakBitrate(), quality.getCodec(), quality.getFrameRate(), quality.getWidth(), quality.getHeight());
    }

    // Limits track selection to the given viewport size.
    private final void applyResolution(int width, int height) {
        // Builds new parameters from the current ones, so other settings are kept and only the
        // viewport size changes.
        HeaderInfoProvider.Builder builder = this.trackSelector.getParameters().buildUpon().setViewportSize(width, height, true);
        this.trackSelector.setParameters(builder.build());
    }

    @Override
    public boolean isSupportedFormat(String str) {
        // Matches any type string containing "video". For example, "video/avc" passes,
        // "audio/mp4a-latm" does not, and null gives false.
        return str != null && str.contains("video");
    }

    @Override
    public String getAlternateTrackId(String trackId) {
        // Wraps the track id in VideoAdaptationData and returns whatever id the configured
        // adaptation callback yields.
        return this.videoAdaptation.onVideoAdaptation(new VideoAdaptationData(trackId));
    }

    @Override
    public void onQualityChanged(Quality from, Quality to) {
        onQualityChanged((VideoQuality) from, (VideoQuality) to);
    }

    public void onQualityChanged(VideoQuality from, VideoQuality to) {
        this.eventEmitter.emit(new SourceEvent.VideoQualityChanged(from, to));
    }

    @Override
    public VideoQuality createQuality(MediaFormat2 mediaFormat) {
        // A 1280x720 format with bitrate 2500000 gets the label "1280x720, 2500kbps".
        String str = mediaFormat.width + "x" + mediaFormat.height + ", " + (mediaFormat.bitrate / 1000) + "kbps";
        String str2 = mediaFormat.id;
        // Formats without an id get a generated unique id, so each quality can still be looked up.
        if (str2 == null) {
            str2 = AbstractQualitySelector.createUniqueId();
        }
        return new VideoQuality(str2, str, mediaFormat.bitrate, mediaFormat.averageBitrate, mediaFormat.peakBitrate, mediaFormat.codecs, mediaFormat.frameRate, mediaFormat.width, mediaFormat.height);
    }
}
