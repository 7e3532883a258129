/*
 * Turns a stream of viewport events into batched impression tracks. start collects the event flow
 * on the given scope and dispatcher, and each event goes through handleEvent. Visible rows are
 * kept in visibleItems, and each entry seen for the first time in a session becomes a
 * PendingTrack. Those tracks queue in pendingTracks and are sent as Gson JSON when batchSize is
 * reached or when a delayed timer fires. A filter change, a Reset event or an upstream error sends
 * everything still queued, then starts a new session with a new id and cleared state.
 */
package com.quanerex.android.mplay_tv.app.feature.home.feed.domain.tracks.viewport

import com.google.gson.Gson
import com.quanerex.android.mplay_tv.app.feature.home.feed.domain.tracks.viewport.domain.SendViewportTrackUseCase
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import trackmapping.DeviceInfo
import trackmapping.TrackMapper
import trackmodel.ViewportEvent
import tracksettings.SettingsProvider

class ViewportProcessor(
    private val eventCollector: ViewportEventSource,
    private val mapper: TrackMapper,
    private val deviceInfo: DeviceInfo,
    private val settingsProvider: SettingsProvider,
    private val sendViewportTrackUseCase: SendViewportTrackUseCase,
    private val gson: Gson,
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
) {
    /**
     * startJob is the flow collection; flushJob is the single pending delayed flush, which
     * scheduleFlush replaces each time it runs.
     */
    private var startJob: Job? = null
    private var flushJob: Job? = null

    /**
     * Keyed by row key and overwritten each time a row reports ItemVisible again; cleared only by
     * a session reset or reset().
     */
    private val visibleItems = ConcurrentHashMap<Any, ViewportItem>()
    /**
     * A plain list, so every read and write synchronizes on the list itself, because the collector
     * and the flush timer can run on different dispatcher threads.
     */
    private val pendingTracks = mutableListOf<PendingTrack>()
    /**
     * Holds "rowKey_modelIndex" keys already queued this session; putIfAbsent checks and marks in
     * one step, so each entry is queued at most once per session.
     */
    private val sentTrackKeys = ConcurrentHashMap<String, Boolean>()
    private val positionsByKey = ConcurrentHashMap<Any, Int>()

    private var filter: String = NO_FILTER_KEY
    private var sessionId: String = UUID.randomUUID().toString()
    private val lastEmitTimes = ConcurrentHashMap<String, Long>()

    /**
     * Position of the row last scrolled. It is null until the first scroll of a session, and -1
     * selects the no-focus rule in shouldTrackImpression.
     */
    private var focusedIndex: Int? = null

    /**
     * Cancels any earlier collection so only one collector runs. The buffer of 100 lets the source
     * keep emitting while events are handled. On an upstream error, catch flushes and resets, and
     * collection then ends.
     */
    fun start() {
        startJob?.cancel()
        startJob = scope.launch(dispatcher) {
            eventCollector.events
                .catch { flushAndReset() }
                .buffer(EVENT_BUFFER_CAPACITY)
                .collect { handleEvent(it) }
        }
    }

    /**
     * Pending tracks are not sent here; they stay queued until a later flush or reset.
     */
    fun stop() {
        startJob?.cancel()
        flushJob?.cancel()
        startJob = null
        flushJob = null
    }

    /**
     * While tracking is disabled, every event is dropped, including FilterChanged and Reset, so
     * the filter stays unchanged.
     */
    private fun handleEvent(event: ViewportEvent) {
        if (!settingsProvider.settings.value.enabled) return

        when (event) {
            is ViewportEvent.ItemVisible -> onItemVisible(event)
            is ViewportEvent.ItemScrolled -> onItemScrolled(event)
            is ViewportEvent.FilterChanged -> onFilterChanged(event)
            is ViewportEvent.Reset -> flushAndReset()
        }
    }

    /**
     * Banners are stored too, because their presence suppresses slider-driven and least-visible
     * tracking. They get no position entry and no impression.
     */
    private fun onItemVisible(event: ViewportEvent.ItemVisible) {
        storeItem(event)
        if (event.type == PosterTypes.BANNER) return
        positionsByKey[event.key] = event.index

        onSliderItemVisible(event)
    }

    /**
     * Only rows stored by an earlier ItemVisible count. focusedIndex is set before the throttle
     * check, so even throttled scrolls move the focus.
     */
    private fun onItemScrolled(event: ViewportEvent.ItemScrolled) {
        val item = visibleItems[event.key] ?: return
        if (item.entries.isEmpty()) return

        focusedIndex = item.position

        if (isThrottled(event)) return

        val visibleRange = computeRange(event.index, item.count, item.entries.size)
        trackItemsInRange(event.key, visibleRange)

        if (item.type == PosterTypes.MAIN_SLIDER) {
            trackLeastVisible()
            maybeFlush(false)
        }
    }

    /**
     * Pending tracks are sent under the old filter before it is replaced, so each batch carries
     * the filter it was seen under.
     */
    private fun onFilterChanged(event: ViewportEvent.FilterChanged) {
        flushPending(filter, true)
        filter = event.filter
        resetSession()
    }

    private fun flushAndReset() {
        flushPending(filter, true)
        resetSession()
    }

    /**
     * Tracks the leading entries of a row. A row with count 5 and 6 extras tracks indices 0..3; a
     * main slider tracks only index 0.
     */
    private fun onSliderItemVisible(event: ViewportEvent.ItemVisible) {
        if (!shouldTrackImpression(event)) return

        val range = 0 until minOf(
            visibleCountFor(event.type, event.count),
            event.extras.size,
        )

        trackItemsInRange(event.key, range)
        maybeFlush(true)
    }

    /**
     * A main slider is always tracked. With focus at 3, rows 2..4 pass; with focus at 0, rows 0..1
     * pass. With no focus yet, or focus -1, a row passes only if no banner is visible and the row
     * is not below the topmost ordinary row; with no focus, a main slider must also be visible.
     */
    private fun shouldTrackImpression(event: ViewportEvent.ItemVisible): Boolean {
        if (event.type == PosterTypes.MAIN_SLIDER) return true
        return focusedIndex?.let { focused ->
            if (focused == -1) {
                !visibleItems.values.any { it.type == PosterTypes.BANNER } &&
                    !isBeyondOrdinaryItems(event.index)
            } else {
                // Only the focused row and its direct neighbours are tracked
                val min = (focused - 1).coerceAtLeast(0)
                val max = focused + 1
                event.index in min..max
            }
        } ?: visibleItems.values.any { it.type == PosterTypes.MAIN_SLIDER }.let { hasSlider ->
            if (!hasSlider) return false
            !visibleItems.values.any { it.type == PosterTypes.BANNER } &&
                !isBeyondOrdinaryItems(event.index)
        }
    }

    /**
     * Indices outside entries are skipped. All tracks from one call share a timestamp, and a
     * missing label becomes "unknown". Once new tracks are queued, a full batch is sent at once;
     * otherwise the flush timer restarts.
     */
    private fun trackItemsInRange(key: String, range: IntRange) {
        val item = visibleItems[key] ?: return
        val settings = settingsProvider.settings.value
        if (!settings.enabled) return

        val precedingCount = countPrecedingItems(item.type, item.position)
        val eventTime = System.currentTimeMillis()

        var hasNewTracks = false
        val newlyTracked = mutableListOf<PendingTrack>()
        range.forEach { modelIndex ->
            if (modelIndex !in item.entries.indices) return@forEach
            val trackKey = buildTrackKey(key, modelIndex)
            if (sentTrackKeys.putIfAbsent(trackKey, true) == null) {
                hasNewTracks = true
                newlyTracked.add(
                    PendingTrack(
                        key = key,
                        position = item.index,
                        countPreceding = precedingCount,
                        currentEntry = item.entries[modelIndex],
                        totalEntries = item.labels.getOrNull(modelIndex) ?: "unknown",
                        modelIndex = modelIndex,
                        timestamp = eventTime,
                        source = item.source,
                        extras = item.extras,
                    ),
                )
            }
        }
        if (newlyTracked.isNotEmpty()) {
            synchronized(pendingTracks) { pendingTracks.addAll(newlyTracked) }
        }

        if (hasNewTracks) {
            val pendingCount = synchronized(pendingTracks) { pendingTracks.size }
            if (pendingCount >= settings.batchSize) {
                flushPending(filter, false)
            } else {
                scheduleFlush(settings.delayMs)
            }
        }
    }

    /**
     * With stored positions {0, 1, 2, 5} and position 5, three positions are below it, so the
     * result is 4.
     */
    private fun countPrecedingItems(type: PosterTypes, position: Int): Int {
        if (type == PosterTypes.MAIN_SLIDER || position < 0) return 0
        // Rows stored above this one, plus the row itself
        return positionsByKey.values.count { it in 0 until position } + 1
    }

    /**
     * Does nothing while a banner is visible. It picks the ordinary row with the smallest position
     * and tracks its first count-1 entries, at least one: count 4 gives indices 0..2.
     */
    private fun trackLeastVisible() {
        if (visibleItems.values.any { it.type == PosterTypes.BANNER }) return

        val item = visibleItems.values
            .filter { it.type != PosterTypes.MAIN_SLIDER && it.type != PosterTypes.BANNER }
            .minByOrNull { it.position }
            ?: return

        val range = 0 until minOf(
            (item.count - 1).coerceAtLeast(1),
            item.entries.size,
        )
        trackItemsInRange(item.key, range)
    }

    /**
     * The fields are remapped: entries takes the hashes, labels the raw entries, position the
     * row's event.index, and index the event.position.
     */
    private fun storeItem(event: ViewportEvent.ItemVisible) {
        visibleItems[event.key] = ViewportItem(
            entries = event.entriesHash,
            labels = event.entries,
            position = event.index,
            extras = event.extras,
            key = event.key,
            count = event.count,
            type = event.type,
            index = event.position,
            source = event.source,
        )
    }

    /**
     * Key "row" with modelIndex 2 becomes "row_2".
     */
    private fun buildTrackKey(key: String, modelIndex: Int): String =
        "$key$TRACK_KEY_SEPARATOR$modelIndex"

    /**
     * The flush timer is left running, but it finds the list empty.
     */
    private fun resetSession() {
        sessionId = UUID.randomUUID().toString()
        visibleItems.clear()
        sentTrackKeys.clear()
        positionsByKey.clear()
        lastEmitTimes.clear()
        synchronized(pendingTracks) { pendingTracks.clear() }
        focusedIndex = null
    }

    /**
     * A delay of zero or less turns the timer off, so only reaching batchSize sends tracks.
     * Cancelling the previous timer means each new track pushes the flush back.
     */
    private fun scheduleFlush(delayMs: Long) {
        if (delayMs <= 0) return
        flushJob?.cancel()
        flushJob = scope.launch(dispatcher) {
            delay(delayMs)
            // flushPending runs while this lock is held; JVM monitors are reentrant, so
            // drainPending can lock the list again.
            synchronized(pendingTracks) {
                if (pendingTracks.isNotEmpty()) {
                    flushPending(filter, true)
                }
            }
        }
    }

    /**
     * forceTimer only (re)starts the timer. Otherwise a full batch is sent at once, or the timer
     * is restarted.
     */
    private fun maybeFlush(forceTimer: Boolean) {
        if (synchronized(pendingTracks) { pendingTracks.isEmpty() }) return
        val settings = settingsProvider.settings.value

        if (forceTimer) {
            scheduleFlush(settings.delayMs)
            return
        }

        val pendingSize = synchronized(pendingTracks) { pendingTracks.size }
        if (pendingSize >= settings.batchSize) {
            flushPending(filter, false)
        } else {
            scheduleFlush(settings.delayMs)
        }
    }

    /**
     * A batchSize of 0 or less is treated as 1. With 7 pending and batchSize 3, flushAll sends 3,
     * 3 and 1; without flushAll it sends one batch of 3 and leaves 4.
     */
    private fun flushPending(filter: String, flushAll: Boolean) {
        val batchSize = settingsProvider.settings.value.batchSize
            .coerceAtLeast(1)

        do {
            val batch = drainPending(flushAll, batchSize) ?: return
            sendTrackBatch(filter, batch)
        } while (flushAll)
    }

    /**
     * Returns null when the list is empty, or when it holds less than a full batch and flushAll is
     * false. Tracks are taken oldest first and removed under the same lock.
     */
    private fun drainPending(
        flushAll: Boolean,
        batchSize: Int,
    ): List<PendingTrack>? = synchronized(pendingTracks) {
        if (pendingTracks.isEmpty() || (!flushAll && pendingTracks.size < batchSize)) {
            return@synchronized null
        }

        val countToTake = if (flushAll) minOf(batchSize, pendingTracks.size) else batchSize
        pendingTracks.take(countToTake).also { _ ->
            repeat(countToTake) { pendingTracks.removeAt(0) }
        }
    }

    /**
     * The batch is mapped with the current sessionId and fixed screen name, serialized and sent
     * with the device id.
     */
    private fun sendTrackBatch(filter: String, pendingBatch: List<PendingTrack>) {
        if (pendingBatch.isEmpty()) return
        val entries = pendingBatch.map { it.toTrackItem() }

        val viewPortTrack = mapper.map(
            entries = entries,
            filter = filter,
            screenName = SCREEN_NAME,
            deviceInfo = deviceInfo,
            sessionId = sessionId,
        )
        val payload = gson.toJson(viewPortTrack)
        sendViewportTrackUseCase.send(deviceInfo.deviceId, payload)
    }

    /**
     * Each row and index pair has its own clock, and throttled events do not refresh it. If one is
     * accepted at 1000 ms, one at 1100 ms is dropped and one at 1125 ms is accepted.
     */
    private fun isThrottled(event: ViewportEvent.ItemScrolled): Boolean {
        val emitKey = "${event.key}_${event.index}"
        val currentTime = System.currentTimeMillis()
        val lastEmitTime = lastEmitTimes[emitKey]
        if (lastEmitTime != null && currentTime - lastEmitTime < SCROLL_EMIT_THROTTLE_MS) {
            return true
        }
        lastEmitTimes[emitKey] = currentTime
        return false
    }

    /**
     * First 5, count 3, total 10 gives 4..6. First 9, count 3, total 10 gives 8..9, which widens
     * to 7..9. Because (count - 1) / 2 rounds down, an even count leans right: first 5, count 4
     * gives 4..7.
     */
    private fun computeRange(
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int,
    ): IntRange {
        if (totalItemCount <= 0 || visibleItemCount <= 0) return IntRange.EMPTY

        // Window of visibleItemCount items centred on firstVisibleItem, clamped to the list bounds
        val count = visibleItemCount.coerceAtLeast(1)
        val start = (firstVisibleItem - (count - 1) / 2).coerceAtLeast(0)
        val end = (start + count - 1)
            .coerceAtMost(totalItemCount - 1)

        val width = end - start + 1
        return if (width < count) {
            val adjustedStart = (end - count + 1).coerceAtLeast(0)
            adjustedStart..end
        } else {
            start..end
        }
    }

    /**
     * With ordinary positions {2, 3}, index 2 is not beyond but 3 is; with no ordinary rows the
     * answer is always false.
     */
    private fun isBeyondOrdinaryItems(index: Int): Boolean {
        val ordinaryPositions = visibleItems.values
            .filter {
                it.type != PosterTypes.MAIN_SLIDER &&
                    it.type != PosterTypes.BANNER
            }
            .map { it.position }
        // The topmost ordinary row is the one with the smallest position.
        return ordinaryPositions.isNotEmpty() && index > ordinaryPositions.minOf { it }
    }

    /**
     * Count 0 gives 1 and count 5 gives 4 for ordinary rows.
     */
    private fun visibleCountFor(type: PosterTypes, count: Int): Int =
        when (type) {
            PosterTypes.MAIN_SLIDER -> 1
            else -> (count - 1).coerceAtLeast(1)
        }

    /**
     * Clears state without sending pending tracks and keeps the current sessionId and filter.
     * Collection stays stopped until start is called again.
     */
    fun reset() {
        stop()
        visibleItems.clear()
        sentTrackKeys.clear()
        positionsByKey.clear()
        lastEmitTimes.clear()
        synchronized(pendingTracks) { pendingTracks.clear() }
        focusedIndex = null
    }

    /**
     * Holds the shared dependencies so each caller supplies only its own scope; the dispatcher
     * defaults to Dispatchers.Default.
     */
    class Factory(
        private val eventCollector: ViewportEventSource,
        private val mapper: TrackMapper,
        private val deviceInfo: DeviceInfo,
        private val settingsProvider: SettingsProvider,
        private val sendViewportTrackUseCase: SendViewportTrackUseCase,
        private val gson: Gson,
        private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
    ) {
        fun create(scope: CoroutineScope): ViewportProcessor {
            return ViewportProcessor(
                eventCollector = eventCollector,
                mapper = mapper,
                deviceInfo = deviceInfo,
                settingsProvider = settingsProvider,
                sendViewportTrackUseCase = sendViewportTrackUseCase,
                gson = gson,
                scope = scope,
                dispatcher = dispatcher,
            )
        }
    }

    companion object {
        private const val NO_FILTER_KEY = "no_filter"
        private const val SCREEN_NAME = "/mplay/home/feed"
        private const val TRACK_KEY_SEPARATOR = "_"
        private const val EVENT_BUFFER_CAPACITY = 100
        private const val SCROLL_EMIT_THROTTLE_MS = 120L
    }
}
