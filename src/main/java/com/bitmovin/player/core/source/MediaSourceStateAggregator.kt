/*
 * Follows one source's window in the ExoPlayer timeline, turns the track groups of each created
 * media period into selected tracks, and reports them to the track translator. For the first such
 * period it also stores the source's period in the store. A player listener keeps the latest
 * timeline and launches onPrepared once the source's window is found and is not a placeholder.
 * onPeriodCreated depends on that stored timeline to build the combined period id. Lifecycle
 * callbacks run on a main coroutine scope, releaseSource sets flags that stop further timeline and
 * period handling, and dispose removes the listener and cancels the scope.
 */
package com.bitmovin.player.core.source

import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.events.InternalEventEmitter
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.exoplayer.TimelineUtils
import com.bitmovin.player.core.playback.PlaybackLifecycle
import com.bitmovin.player.core.providers.SuspendableLoader
import com.bitmovin.player.core.quality.TrackSelectionCallback
import com.bitmovin.player.core.quality.TrackSelectionListener
import com.bitmovin.player.core.state.PlayerActions
import com.bitmovin.player.core.state.SourceStore
import com.bitmovin.player.core.trackselection.BitmovinTrackSelector
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Implementation of [MediaSourceManager].
 *
 * Tracks the state of a [MediaSource] on the ExoPlayer. When the track groups of a created period are known,
 * it applies the [BitmovinTrackSelector] to them and provides the resulting tracks.
 *
 * @param sourceId the id of the corresponding source
 * @param bufferUpdateService [SuspendableLoader] that is loaded on [reset]
 * @param store [SourceStore] that is updated once tracks are available
 */
internal class MediaSourceStateAggregator(
    private val sourceId: String,
    scopeProvider: ScopeProvider,
    private val store: SourceStore,
    private val exoPlayer: ExoPlayerWrapper,
    private val sourceStateListener: PlaybackLifecycle,
    private val mediaTrackTranslator: TrackSelectionCallback,
    private val bufferUpdateService: SuspendableLoader,
    private val trackSelectionTranslator: TrackSelectionListener,
    private val trackSelector: BitmovinTrackSelector,
    private val eventEmitter: InternalEventEmitter
) : MediaSourceManager {
    /**
     * Becomes true only when the source's window is found and is not a placeholder, so onPrepared
     * is launched at most once until releaseSource clears it.
     */
    private var isPrepared = false
    /**
     * Set only by releaseSource; once true, the listener and onPeriodCreated return early.
     */
    private var isSourceStarted = false
    /**
     * Guards the one-time SetPeriod dispatch; releaseSource sets it so no dispatch follows a
     * release.
     */
    private var isTracksEmitted = false
    private var timeline: Timeline? = null
    /**
     * These formats are appended as an extra track group to each created period's groups; an empty
     * list leaves the groups unchanged.
     */
    private var subtitleFormats: List<Format> = emptyList()

    private val scope = scopeProvider.createMainScope("MediaSourceStateAggregator")
    /**
     * Read once at construction and reused for every track selection.
     */
    private val rendererCapabilities = exoPlayer.rendererCapabilities

    private val playerListener = object : Player.Listener {
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            // After release, new timelines are ignored, so the stored timeline keeps its last
            // value from before the release.
            if (isSourceStarted) return
            // The timeline is stored before the isPrepared check, so onPeriodCreated still sees
            // the newest timeline after preparation.
            this@MediaSourceStateAggregator.timeline = timeline
            if (isPrepared) return

            val currentTimelineWindow = timeline.let {
                TimelineUtils.findWindowForSource(it, sourceId)
            }
            currentTimelineWindow?.let {
                // A placeholder window keeps isPrepared false so a later real timeline can still
                // trigger onPrepared; if no window matches sourceId, nothing changes.
                isPrepared = !it.isPlaceholder
                if (isPrepared) {
                    scope.launch {
                        sourceStateListener.onPrepared()
                    }
                }
            }
        }
    }

    init {
        exoPlayer.addListener(playerListener)
    }

    override fun prepareSourceWithTimeline(
        mediaSource: MediaSource,
        timeline: Timeline
    ) {
    }

    override fun dispose() {
        exoPlayer.removeListener(playerListener)
        scope.cancel()
    }

    override fun reset() {
        // The loader runs on the main scope, so the caller does not wait for it.
        scope.launch {
            bufferUpdateService.load()
        }
    }

    override fun releaseSource(mediaSource: MediaSource) {
        // Together these flags make the listener and onPeriodCreated return early and block any
        // later SetPeriod dispatch.
        isSourceStarted = true
        isPrepared = false
        isTracksEmitted = true

        scope.launch {
            sourceStateListener.onReleased()
        }
    }

    override fun prepareSource(mediaSource: MediaSource) {
        scope.launch {
            sourceStateListener.onStarted()
        }
    }

    override fun onPeriodCreated(
        initialPeriodUid: Any,
        mediaPeriod: MediaPeriod
    ) {
        if (isSourceStarted) return

        val trackGroups = mediaPeriod.trackGroups
        val filteredTrackGroups = MediaTrackUtils.filterTrackGroups(trackGroups, subtitleFormats)

        val timeline = this.timeline
        val window = timeline?.let { TimelineUtils.findWindowForSource(it, sourceId) }
        val combinedPeriodId = timeline?.let { currentTimeline ->
            window?.let { timelineWindow ->
                MediaTrackUtils.getPeriodUid(currentTimeline, initialPeriodUid, timelineWindow)
            }
        }
        // This covers no stored timeline, no window for this source, or no period in the window
        // matching the uid; the period then gets only a warning and no tracks.
        if (timeline == null || combinedPeriodId == null) {
            val text =
                "Timing information for the source is missing. Track information might be incomplete or missing."
            eventEmitter.emit(SourceEvent.Warning(SourceWarningCode.General, text))
            return
        }
        // Selection runs on the calling thread, and only the reporting is moved onto the scope.
        val selectionResult =
            trackSelector.selectTracks(
                rendererCapabilities, filteredTrackGroups,
                MediaSource.MediaPeriodId(combinedPeriodId.playlist.uid),
                timeline,
                true
            )

        scope.launch {
            mediaTrackTranslator.onTrackSelected(
                combinedPeriodId,
                selectionResult.tracks
            )
            // Only the first reported period sets the store's period, while every later period
            // still reaches onTrackSelected.
            if (!isTracksEmitted) {
                isTracksEmitted = true
                store.dispatch(
                    PlayerActions.SetPeriod(
                        sourceId,
                        combinedPeriodId.playlist
                    )
                )
            }
        }
    }

    override fun setStreamKeys(subtitleFormats: List<Format>) {
        this.subtitleFormats = subtitleFormats
    }

    override fun selectTracks2(
        periodUid: Any,
        exoTrackSelections: Array<ExoTrackSelection>
    ) {
        scope.launch {
            // Finds the stored period key that matches this uid; if none matches, the selections
            // are dropped without notice.
            store.state.periodTracks.value.keys.firstOrNull { key ->
                TrackMatcher.matches(key, PeriodUid.of(periodUid))
            }?.also { combinedPeriodId ->
                trackSelectionTranslator.onTracksSelected(exoTrackSelections, combinedPeriodId)
            }
        }
    }
}
