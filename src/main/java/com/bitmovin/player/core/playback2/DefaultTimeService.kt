/*
 * Keeps live playback timing in line with the active source: it reports duration, latency and time
 * shift, and steers playback toward a target latency. An init collector watches playback-state
 * changes. It loads each source's live config and restarts a per-source collector. That collector
 * starts or stops a DVR monitor while playing and a latency loop while paused. Jobs launched from
 * a collector's scope are children of it, so cancelling the session job also ends the monitor and
 * the loop. The catch-up and fallback configs and the target latency are shared fields that
 * applyLiveConfig overwrites on each source change.
 */
package com.bitmovin.player.core.playback2

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.live.SourceLiveConfig
import com.bitmovin.player.api.live.TargetSynchronizationConfig
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.drm2.toSeconds
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.events.emitIncorrectApiUsageWarning
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.exoplayer.TimelineUtils
import com.bitmovin.player.core.playback.ConfigService2
import com.bitmovin.player.core.playback.PlaybackController2
import com.bitmovin.player.core.playback.SourceList
import com.bitmovin.player.core.playbackstate.PlaybackState
import com.bitmovin.player.core.state.PlayerActions
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.state.SourceStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlin.math.max

internal class DefaultTimeService(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val eventEmitter: EventEmitter3,
    private val configService: ConfigService2,
    private val exoPlayer: ExoPlayerWrapper,
    private val liveEdgeProvider: LiveEdgeTracker,
    private val lowLatencySeekService: LowLatencySeekService,
    private val liveOffsetTranslator: LiveOffsetProvider,
    private val sourceProvider: SourceList,
) : LiveSyncController {

    private val scope = scopeProvider.createMainScope("DefaultTimeService")

    /**
     * Each job is checked for isActive before it is started, so repeated Playing or Paused states
     * never launch a second copy.
     */
    private var dvrJob: Job? = null
    private var latencyJob: Job? = null

    /**
     * Reset to 0.0 on each source change; this class only writes it there.
     */
    private var accumulatedOffset: Double = 0.0
    private var lastSeekTime = -1L

    private var disposed = false

    /**
     * The active session is resolved through the source list's next source, not the current one.
     * It yields null when there is none or its id has no SourceStore.
     */
    private fun getActiveSessionEntry(): SourceStore? = sourceProvider
        .getNextSource()
        ?.id
        ?.let { store.getById(SourceStore::class, it) }

    /**
     * Must be assigned before duration is read or adjustLatency runs, or the lateinit access
     * throws.
     */
    override lateinit var playbackService: PlaybackController2

    override var catchupConfig: TargetSynchronizationConfig? = null
    override var fallbackConfig: TargetSynchronizationConfig? = null
    private var targetLatency: Double? = null

    override fun dispose() {
        disposed = true
        scope.cancel()
        liveEdgeProvider.dispose()
    }

    init {
        // sessionJob lives in this coroutine only, so each new source cancels the previous
        // source's collector before applying the new config.
        scope.launch {
            var sessionJob: Job? = null
            store.getPlaybackState()
                .changes()
                .flow()
                .collect { id ->
                    val source = sourceProvider.getSourceByUrl(id) ?: return@collect
                    val config = source.liveConfig

                    sessionJob?.cancel()

                    applyLiveConfig(config)
                    sessionJob = startSessionCollector(this, id)
                }
        }
    }

    /**
     * Returns false only when a window exists and position plus tolerance reaches duration plus
     * maxTimeShift. For example, duration 100, tolerance 2, position 50 and maxTimeShift -60 give
     * 52 >= 40, so it returns false. With no window it returns true.
     */
    private fun isWithinDvrWindow(): Boolean {
        val timeline = exoPlayer.currentTimeline
        val window = TimelineUtils.getWindowOrNull(timeline, 0)
        if (window != null) {
            val durationInSeconds = window.durationMs.toSeconds()
            val windowTolerance = configService.getLiveWindowTolerance()
            val currentPosition = exoPlayer.currentPosition.toSeconds()
            if (currentPosition + windowTolerance >= durationInSeconds + maxTimeShift) {
                return false
            }
        }

        return true
    }

    /**
     * Indicates the duration of the current media in seconds.
     * If the media is live, 'Infinity' is returned.
     */
    override val duration: Double
        get() {
            if (playbackService.isLive) {
                return Double.POSITIVE_INFINITY
            }
            // -9223372036854775807 marks an unset duration
            return exoPlayer.duration
                .takeIf { it != -9223372036854775807L }
                ?.toSeconds()
                ?: -1.0
        }

    /**
     * Indicates the duration in seconds the media is behind the live stream edge.
     */
    override val latency: Double?
        get() {
            return liveOffsetTranslator.currentLiveOffset
        }

    /**
     * Indicates the duration in seconds the player can seek back in time.
     */
    override val maxTimeShift: Double
        get() {
            return liveEdgeProvider.maxTimeShift
        }

    override fun getTargetLatency(): Double? {
        val session = getActiveSessionEntry()
        return session?.liveEdgeOffsetToRealTime?.value
    }

    /**
     * Indicates the time in seconds the player has seeked or shifted relative to the live stream.
     * This time is expected to be a negative value since it indicates how far in the past the player
     * is currently playing.
     */
    override val timeShift: Double
        get() {
            // Offsets above -3 seconds count as being at the live edge. The result is then floored
            // at maxTimeShift: shift -90 with maxTimeShift -60 returns -60, and shift -2 returns
            // 0.0.
            val accurateTimeShift = normalizeLatencyOffset(liveEdgeProvider.timeShift)
            return max(accurateTimeShift, maxTimeShift)
        }

    /**
     * The window check runs twice, once to decide on emitting and once for the returned value, so
     * position changes between the two calls can make them differ.
     */
    private fun emitDvrWindowExceeded(): Boolean {
        if (isWithinDvrWindow()) {
            eventEmitter.emit(PlayerEvent.DvrWindowExceeded())
        }
        return isWithinDvrWindow()
    }

    override fun getCurrentLatency(): Double = liveEdgeProvider.getLiveEdgeOffset()

    private fun startDvrMonitor(scope: CoroutineScope) {
        if (dvrJob?.isActive == true) return

        dvrJob = scope.launch {
            // Clears lastSeekTime whenever a fresh monitor starts.
            lastSeekTime = -1L

            // Runs once per latency update: it first lets the low-latency seek service act, then
            // checks the DVR window.
            store.getPlaybackState()
                .latencies()
                .flow()
                .collect {
                    adjustLatency()
                    emitDvrWindowExceeded()
                }
        }
    }

    private fun startLatencyLoop(scope: CoroutineScope) {
        if (latencyJob?.isActive == true) return

        latencyJob = scope.launch {
            // Polls every 100 ms while paused. It stops itself after seeking to the target latency
            // once the window check returns true, or when the Paused state ends.
            while (isActive) {
                liveOffsetTranslator.seekToLiveOffset(latency)
                if (emitDvrWindowExceeded()) {
                    applyTargetLatency()
                    this.cancel()
                }
                delay(100)
            }
        }
    }

    private fun startSessionCollector(scope: CoroutineScope, id: String): Job {
        return scope.launch {
            val sourceWindow = store
                .getById(SourceStore::class, id)
                .windowInformation
                .flow()

            val playbackState = store.getPlaybackState().states().flow()
            // Only unseekable, active windows let the playback state through. Null, inactive or
            // seekable windows yield null and are dropped. distinctUntilChanged then keeps a
            // repeated state from restarting or cancelling jobs.
            combine(sourceWindow, playbackState) { timeRange, state ->
                when {
                    timeRange == null -> null
                    !timeRange.isActiveState -> null
                    timeRange.isSeekable -> null
                    else -> state
                }
            }.filterNotNull()
                .distinctUntilChanged()
                .collect { state ->

                    when (state) {
                        // Launching with the collector's scope makes the monitor a child of this
                        // session's job.
                        PlaybackState.Playing -> startDvrMonitor(this)
                        else -> dvrJob?.cancel()
                    }

                    when (state) {
                        PlaybackState.Paused -> startLatencyLoop(this)
                        else -> latencyJob?.cancel()
                    }
                }
        }
    }

    /**
     * Must run before startSessionCollector, since adjustLatency reads the catch-up and fallback
     * configs set here.
     */
    private suspend fun applyLiveConfig(config: SourceLiveConfig) {
        accumulatedOffset = 0.0
        targetLatency = config.targetLatency
        catchupConfig = config.catchupConfig
        fallbackConfig = config.fallbackConfig

        applyTargetLatency()
    }

    private suspend fun adjustLatency() {
        // Does nothing if latency, live edge or window sync is unavailable; all three are needed
        // for the seek.
        val currentLatencyInSeconds = this.latency ?: return
        val liveEdge = liveOffsetTranslator.fetchLiveEdge() ?: return
        val windowInformation = liveOffsetTranslator.syncLiveEdge() ?: return

        lowLatencySeekService.seekLowLatency(
            currentLatencyInSeconds,
            liveEdge,
            windowInformation,
            catchupConfig,
            fallbackConfig,
            playbackService,
        )
    }

    private suspend fun applyTargetLatency() {
        liveOffsetTranslator.seekToLiveOffset(targetLatency)
    }

    /**
     * The -3 second cutoff gives a dead zone, so small drift behind the edge reads as zero time
     * shift.
     */
    private fun normalizeLatencyOffset(offset: Double): Double {
        return if (offset <= -3.0) {
            offset
        } else {
            0.0
        }
    }

    override fun setTargetLatency(value: Double?) {
        // Without a session the value is not stored; only an incorrect-usage warning is emitted.
        val entry = sourceProvider.getNextSource() ?: run {
            emitIncorrectApiUsageWarning(
                eventEmitter,
                "Target latency cannot be set when there is no active playback session",
            )
            return
        }

        // Stores the new target in the session's state, where getTargetLatency reads it back
        // through liveEdgeOffsetToRealTime.
        store.dispatch(PlayerActions.SourceChangedAction(entry.id, value))

        // An immediate seek happens only when the reported time shift is exactly 0.0, which means
        // within 3 seconds of the edge after normalization. When shifted further back, the value
        // is only stored.
        if (this.timeShift == 0.0) {
            scope.launch {
                val seekInformation = liveOffsetTranslator.syncLiveEdge()
                // The warning is given the freshly synced live-edge info, which may be null,
                // together with the requested value before the seek.
                LatencyWarnings.emitTargetLatencyWarning(
                    eventEmitter,
                    seekInformation,
                    value,
                )

                liveOffsetTranslator.seekToLiveOffset(value)

            }
        }
    }
}
