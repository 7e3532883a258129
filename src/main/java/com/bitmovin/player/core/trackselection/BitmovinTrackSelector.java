/*
 * Extends DefaultTrackSelector with per-key video and audio codec priority lists, optional
 * per-source parameter overrides, a listener for tracks that cannot be used in adaptation, and
 * track adapters that are handed to each BitmovinTrackSelection it selects. Callers configure
 * these through the setters; the overridden hooks then read them during parameter lookup and
 * selection. emsg tracks are excluded unless their base id matches one of the two compared ids.
 */
package com.bitmovin.player.core.trackselection;

import media.MediaFormat2;
import media.Timeline;

import android.content.Context;
import android.util.Pair;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.core.exoplayer.TimelineUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BitmovinTrackSelector extends DefaultTrackSelector {
    /**
     * Keyed by string, each value a list of codec strings; it must be set before the get, add or
     * remove methods are used, since they read it directly.
     */
    private Map videoCodecPriorities;
    private Map audioCodecPriorities;
    private BitmovinTrackSelection.TrackAdapter videoTrackAdapter;
    private BitmovinTrackSelection.TrackAdapter audioTrackAdapter;
    private TrackNotSupportedListener trackNotSupportedListener;
    private ParametersOverride parametersOverride;

    public interface TrackNotSupportedListener {
        void onTrackNotSupported(String str, MediaFormat2 mediaFormat2);
    }

    public BitmovinTrackSelector(Context context, ExoTrackSelection.Factory trackSelectionFactory, PlayerConfig playerConfig) {
        // Parameters are built once from the config; codec maps, adapters and overrides are added
        // later through the setters.
        super(context, createParameters(playerConfig), trackSelectionFactory);
    }

    private static DefaultTrackSelector.Parameters createParameters(PlayerConfig playerConfig) {
        // The flag passed to p0 is true only when main-content decoding during ads is turned off
        // in the tweaks config.
        return DefaultTrackSelector.Parameters.A0.a()
                .p0(!playerConfig.getTweaksConfig().getEnableMainContentDecodingDuringAds())
                .C();
    }

    public void setVideoCodecPriorities(Map map) {
        this.videoCodecPriorities = map;
    }

    public void setAudioCodecPriorities(Map map) {
        this.audioCodecPriorities = map;
    }

    @Override
    public List<String> getVideoCodecPriorities(String str) {
        List<String> list = (List) this.videoCodecPriorities.get(str);
        // A key with no entry yields an empty list, never null.
        if (list == null) {
            return Collections.emptyList();
        }
        return list;
    }

    @Override
    public List<String> getAudioCodecPriorities(String str) {
        List<String> list = (List) this.audioCodecPriorities.get(str);
        if (list == null) {
            return Collections.emptyList();
        }
        return list;
    }

    public void addVideoCodecPriorities(String str, List<String> list) {
        this.videoCodecPriorities.put(str, list);
    }

    public void removeVideoCodecPriorities(String str) {
        this.videoCodecPriorities.remove(str);
    }

    public void addAudioCodecPriorities(String str, List<String> list) {
        this.audioCodecPriorities.put(str, list);
    }

    public void removeAudioCodecPriorities(String str) {
        this.audioCodecPriorities.remove(str);
    }

    public void setVideoTrackAdapter(BitmovinTrackSelection.TrackAdapter trackAdapter) {
        this.videoTrackAdapter = trackAdapter;
    }

    public void setAudioTrackAdapter(BitmovinTrackSelection.TrackAdapter trackAdapter) {
        this.audioTrackAdapter = trackAdapter;
    }

    public void setUnsupportedTrackListener(TrackNotSupportedListener trackNotSupportedListener) {
        this.trackNotSupportedListener = trackNotSupportedListener;
    }

    public void setParametersOverride(ParametersOverride parametersOverride) {
        this.parametersOverride = parametersOverride;
    }

    // Returns the id of an emsg track without its ":emsg" suffix
    private static String getEmsgBaseId(MediaFormat2 mediaFormat2) {
        if ("application/x-emsg".equals(mediaFormat2.sampleMimeType) && mediaFormat2.id != null && mediaFormat2.id.endsWith(":emsg")) {
            // The 5 removed characters are ":emsg", so the id "video-1:emsg" gives "video-1"; any
            // other track gives null.
            return mediaFormat2.id.substring(0, mediaFormat2.id.length() - 5);
        }
        return null;
    }

    @Override
    public DefaultTrackSelector.Parameters getParameters(MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline, MappingTrackSelector.MappedTrackInfo mappedTrackInfo) {
        DefaultTrackSelector.Parameters parameters = super.getParameters(mediaPeriodId, timeline, mappedTrackInfo);
        String sourceIdForPeriod = TimelineUtils.getSourceIdForPeriod(timeline, mediaPeriodId);
        // The override is applied only when the period maps to a source id and an override has
        // been set; otherwise the base parameters are returned.
        if (sourceIdForPeriod != null && this.parametersOverride != null) {
            return this.parametersOverride.applyOverride(parameters, sourceIdForPeriod, mediaPeriodId, mappedTrackInfo);
        }
        return parameters;
    }

    @Override
    public Pair selectTracks(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int[][][] rendererFormatSupports, int[] rendererMixedMimeTypeAdaptationSupports, MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline, Boolean bool) {
        Pair selectTracks = super.selectTracks(mappedTrackInfo, rendererFormatSupports, rendererMixedMimeTypeAdaptationSupports, mediaPeriodId, timeline, bool);
        // When the flag is true the selection is returned as it came, with no adapters attached.
        if (bool.booleanValue()) {
            return selectTracks;
        }
        for (int i = 0; i < ((ExoTrackSelection[]) selectTracks.second).length; i++) {
            ExoTrackSelection trackSelection = ((ExoTrackSelection[]) selectTracks.second)[i];
            if (trackSelection instanceof BitmovinTrackSelection) {
                // Case 1 gets the audio adapter and case 2 the video adapter; other cases and
                // selections that are not BitmovinTrackSelection are left unchanged.
                switch (mappedTrackInfo.e(i)) {
                    case 1:
                        ((BitmovinTrackSelection) trackSelection).setTrackAdapter(this.audioTrackAdapter);
                        break;
                    case 2:
                        ((BitmovinTrackSelection) trackSelection).setTrackAdapter(this.videoTrackAdapter);
                        break;
                    default:
                }
            }
        }
        return selectTracks;
    }

    @Override
    public boolean shouldExcludeOtherTrack(MediaFormat2 mediaFormat2, String str, String str2) {
        String emsgBaseId = getEmsgBaseId(mediaFormat2);
        // Only an emsg track can be excluded: with id "v1:emsg", comparing against "v1" keeps it,
        // while comparing against "a1" and "a2" excludes it.
        return (emsgBaseId == null || emsgBaseId.equals(str) || emsgBaseId.equals(str2)) ? false : true;
    }

    @Override
    public void onTrackNotSupportedForAdaptation(String str, MediaFormat2 mediaFormat2) {
        // With no listener set, the unsupported track is ignored.
        if (this.trackNotSupportedListener != null) {
            this.trackNotSupportedListener.onTrackNotSupported(str, mediaFormat2);
        }
    }

    public void invalidateSelection() {
        // Exposes the inherited invalidate so that callers can trigger a new track selection.
        super.invalidate();
    }
}
