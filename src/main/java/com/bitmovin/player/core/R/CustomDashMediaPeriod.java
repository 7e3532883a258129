/*
 * Extends the library DASH media period so that each sample stream built for a selected track is a
 * RetryAwareChunkSource rather than the library's own stream. buildSampleStream collects the
 * embedded event-message and closed-caption formats for a track group, and asks the chunk source
 * factory for a DashChunkSource with those inputs plus the CMCD configuration kept here. It then
 * wraps that source and records the stream's emsg handler in the inherited map under this object's
 * lock.
 */
package com.bitmovin.player.core.R;

import M0.W_2;

import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.dash.BaseUrlExclusionList;
import androidx.media3.exoplayer.dash.DashChunkSource;
import androidx.media3.exoplayer.dash.DashMediaPeriod;
import androidx.media3.exoplayer.dash.PlayerEmsgHandler;
import androidx.media3.exoplayer.dash.manifest.DashManifest;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.source.CompositeSequenceableLoaderFactory;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.chunk.ChunkSampleStream;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.upstream.Allocator;
import androidx.media3.exoplayer.upstream.CmcdConfiguration;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import androidx.media3.exoplayer.upstream.LoaderErrorThrower;

import com.bitmovin.player.core.chunk.RetryAwareChunkSource;

import java.util.ArrayList;

public class CustomDashMediaPeriod extends DashMediaPeriod {
    /**
     * Kept because buildSampleStream passes it to the chunk source factory; the same value is also
     * handed to the superclass constructor.
     */
    private final CmcdConfiguration cmcdConfiguration;
    public CustomDashMediaPeriod(int id, DashManifest manifest, BaseUrlExclusionList baseUrlExclusionList, int periodIndex, DashChunkSource.Factory chunkSourceFactory, TransferListener transferListener, CmcdConfiguration cmcdConfiguration, DrmSessionManager drmSessionManager, DrmSessionEventListener.EventDispatcher drmEventDispatcher, LoadErrorHandlingPolicy loadErrorHandlingPolicy, MediaSourceEventListener.EventDispatcher mediaSourceEventDispatcher, long elapsedRealtimeOffsetMs, LoaderErrorThrower manifestLoaderErrorThrower, Allocator allocator, CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory, PlayerEmsgHandler.PlayerEmsgCallback playerEmsgCallback, PlayerId playerId) {
        super(id, manifest, baseUrlExclusionList, periodIndex, chunkSourceFactory, transferListener, cmcdConfiguration, drmSessionManager, drmEventDispatcher, loadErrorHandlingPolicy, mediaSourceEventDispatcher, elapsedRealtimeOffsetMs, manifestLoaderErrorThrower, allocator, compositeSequenceableLoaderFactory, playerEmsgCallback, playerId);
        this.cmcdConfiguration = cmcdConfiguration;
    }

    @Override // androidx.media3.exoplayer.dash.DashMediaPeriod
    public ChunkSampleStream buildSampleStream(DashMediaPeriod.TrackGroupInfo trackGroupInfo, ExoTrackSelection trackSelection, long positionUs) {
        boolean enableEventMessageTrack;
        PlayerEmsgHandler.PlayerTrackEmsgHandler trackEmsgHandler;
        W_2 eventMessageTrackGroup;
        int embeddedTrackCount;
        W_2 closedCaptionTrackGroup;
        // An index of -1 means the group has no event-message track, which leaves the embedded
        // count at 0 before closed captions are added.
        int eventMessageTrackGroupIndex = trackGroupInfo.f;
        if (eventMessageTrackGroupIndex == -1) {
            enableEventMessageTrack = false;
            embeddedTrackCount = 0;
            eventMessageTrackGroup = null;
        } else {
            enableEventMessageTrack = true;
            eventMessageTrackGroup = this.trackGroups.b(eventMessageTrackGroupIndex);
            embeddedTrackCount = 1;
        }
        int closedCaptionTrackGroupIndex = trackGroupInfo.g;
        boolean enableClosedCaptionTrack = closedCaptionTrackGroupIndex != -1;
        if (enableClosedCaptionTrack) {
            closedCaptionTrackGroup = this.trackGroups.b(closedCaptionTrackGroupIndex);
            // Each format of the closed-caption group adds one embedded track; for example an emsg
            // track plus a caption group whose a field is 2 gives 3 slots, with types [5, 3, 3].
            embeddedTrackCount += closedCaptionTrackGroup.a;
        } else {
            closedCaptionTrackGroup = null;
        }
        M0.u_2[] embeddedTrackFormats = new M0.u_2[embeddedTrackCount];
        int[] embeddedTrackTypes = new int[embeddedTrackCount];
        int embeddedTrackIndex = 0;
        // Event message track first (type 5), then the closed caption tracks (type 3)
        if (enableEventMessageTrack) {
            embeddedTrackFormats[0] = eventMessageTrackGroup.a(0);
            embeddedTrackTypes[0] = 5;
            embeddedTrackIndex = 1;
        }
        // Only the caption formats go into this list for the chunk source factory, while the emsg
        // track is signalled there by the enableEventMessageTrack flag.
        ArrayList closedCaptionFormats = new ArrayList();
        if (enableClosedCaptionTrack) {
            for (int i = 0; i < closedCaptionTrackGroup.a; i++) {
                embeddedTrackFormats[embeddedTrackIndex] = closedCaptionTrackGroup.a(i);
                embeddedTrackTypes[embeddedTrackIndex] = 3;
                closedCaptionFormats.add(embeddedTrackFormats[embeddedTrackIndex]);
                embeddedTrackIndex++;
            }
        }
        // A per-track emsg handler is taken from the player handler only when the manifest's d
        // flag is set and the group has an event-message track; otherwise null is passed on and
        // stored.
        if (this.manifest.d && enableEventMessageTrack) {
            trackEmsgHandler = this.playerEmsgHandler.k();
        } else {
            trackEmsgHandler = null;
        }
        DashChunkSource chunkSource = this.chunkSourceFactory.createDashChunkSource(this.manifestLoaderErrorThrower, this.manifest, this.baseUrlExclusionList, this.periodIndex, trackGroupInfo.a, trackSelection, trackGroupInfo.b, this.elapsedRealtimeOffsetMs, enableEventMessageTrack, closedCaptionFormats, trackEmsgHandler, this.transferListener, this.playerId, this.cmcdConfiguration);
        // trackGroupInfo.b goes both to the factory and here, and the returned stream uses this
        // period as its callback; the embedded arrays must stay index-aligned, with type i
        // describing format i.
        RetryAwareChunkSource retryAwareChunkSource = new RetryAwareChunkSource(trackGroupInfo.b, embeddedTrackTypes, embeddedTrackFormats, chunkSource, this, this.allocator, positionUs, this.drmSessionManager, this.drmEventDispatcher, this.loadErrorHandlingPolicy, this.mediaSourceEventDispatcher, this.canReportInitialDiscontinuity, null);
        // The handler, possibly null, is keyed by the returned stream in the inherited map, and
        // the write is made under this object's monitor.
        synchronized (this) {
            this.trackEmsgHandlerBySampleStream.put(retryAwareChunkSource, trackEmsgHandler);
        }
        return retryAwareChunkSource;
    }
}
