/*
 * Batches viewport impression tracks for home-feed carousels and sends them as JSON. Carousels
 * arrive through onEvent and are indexed by position string and id. Focus events through
 * onContentFocused pick the visible window of items, skip content ids already queued for that
 * carousel, and append FocusedContentData to a shared pending list. The list is flushed when it
 * reaches the configured buffer size or when a timer fires, and each flush is stamped with the
 * current session id. Changing the filter can flush the old filter's items and starts a new
 * session id.
 */
package com.quanerex.android.mplay_tv.app.feature.home.feed.domain.tracks.viewport

import app.carousel.state.CarouselUiState
import app.tracking2.DeviceInfo
import app.tracking2.FocusedContentData
import app.tracking2.ViewPortTrackBuilder
import carousel.Carousel
import carousel.CarouselFilters
import com.google.gson.Gson
import com.quanerex.android.mplay_tv.app.feature.home.feed.domain.tracks.viewport.domain.SendViewportTrackUseCase
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes
import device.info.ViewportConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.strategy.UiEvent
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class ViewPortTracks(
    private val mapper: ViewPortTrackBuilder,
    private val deviceInfo: DeviceInfo,
    private val settingsProvider: ViewportConfig,
    private val sendViewportTrackUseCase: SendViewportTrackUseCase,
    private val gson: Gson,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    /**
     * Drive trackInitialCarousel: the first carousel is tracked once, then signInPending keeps
     * retrying on later events until the carousel after it has been tracked.
     */
    private var initialTracked = false
    private var signInTracked = false
    private var signInPending = false

    /**
     * restartTimer compares timerDurationMs with the configured timer, so a running timer with the
     * same duration is left alone instead of restarted.
     */
    private var timerJob: Job? = null
    private var timerDurationMs: Long? = null
    /**
     * Captured from the latest onContentFocused call; until a focus has happened, restartTimer and
     * the flush in addVisibleForCarousel do nothing.
     */
    private var scope: CoroutineScope? = null

    /**
     * Each carousel is stored twice, under its position string and its id, so values holds
     * duplicates; callers only use any, firstOrNull or minByOrNull on it.
     */
    private val carouselsByKey: MutableMap<String, Carousel> = ConcurrentHashMap()
    /**
     * Every read and write of this list goes through synchronized(pendingTracks).
     */
    private val pendingTracks = mutableListOf<FocusedContentData>()
    /**
     * Per-carousel set of content ids already queued; flushPendingTracks clears the whole map, so
     * items can be queued again after a flush.
     */
    private val seenContentIds: MutableMap<String, MutableSet<String>> = ConcurrentHashMap()

    @Volatile
    private var sessionId = UUID.randomUUID().toString()
    @Volatile
    private var currentFilter: String = "no_filter"

    /**
     * Keyed by carouselKey (id#title) to position; countCarouselsBefore counts the entries with a
     * smaller position.
     */
    private val carouselPositions: MutableMap<String, Int> = ConcurrentHashMap()
    /**
     * Keyed "carouselId_contentPosition" with the time of the last accepted focus on that item.
     */
    private val lastFocusTimes: MutableMap<String, Long> = ConcurrentHashMap()

    companion object {
        // Repeated focus events on the same item within this window are ignored
        private const val MIN_FOCUS_MS = 120L
    }

    fun onContentFocused(
        carouselId: String?,
        carouselTitle: String?,
        carouselPosition: Int?,
        contentPosition: Int?,
        scope: CoroutineScope,
        filter: String
    ) {
        // Checked again inside the coroutine because the config can change before it runs.
        if (!settingsProvider.getViewport().value.enable) return
        scope.launch(dispatcher) {
            this@ViewPortTracks.scope = scope
            stopTimerIfDisabled()
            setFilter(filter)
            val currentConfig = settingsProvider.getViewport().value
            if (!currentConfig.enable) return@launch

            // Debounce example: a focus accepted at t=1000 blocks a repeat at t=1100 (100 < 120);
            // that skip does not update the time, so a repeat at t=1130 is accepted.
            val focusKey = "${carouselId}_$contentPosition"
            val currentTime = System.currentTimeMillis()
            val lastFocusTime = lastFocusTimes[focusKey]
            if (lastFocusTime != null && currentTime - lastFocusTime < MIN_FOCUS_MS) return@launch
            lastFocusTimes[focusKey] = currentTime

            // Resolved by title first, then id, then position.
            val carousel = findCarousel(carouselId, carouselPosition, carouselTitle) ?: return@launch
            if (shouldSkip(carousel)) return@launch

            // The window starts at the focused item, not at the start of the carousel.
            val range = visibleRange(contentPosition, carousel) ?: return@launch
            val seen = seenContentIds.getOrPut(carousel.id) { Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>()) }
            val relativePosition = countCarouselsBefore(carousel.id, carousel.position)

            val eventTime = System.currentTimeMillis()
            val items = range.mapNotNull { index ->
                val item = carousel.content.getOrNull(index) ?: return@mapNotNull null
                val contentId = item.contentId ?: return@mapNotNull null
                // seen.add returns false for an id already queued, so each content id is queued at
                // most once per carousel between flushes.
                if (!seen.add(contentId)) return@mapNotNull null

                FocusedContentData(
                    carouselId = carousel.id,
                    carouselName = carousel.title,
                    carouselPosition = relativePosition,
                    contentId = contentId,
                    contentType = item.contentType.name.lowercase(),
                    contentPosition = index,
                    focusTime = eventTime,
                    contentIdPivot = carousel.pivot,
                    carouselDimensions = carousel.filters?.map { CarouselFilters(it, null) }
                )
            }

            if (items.isNotEmpty()) {
                synchronized(pendingTracks) { pendingTracks.addAll(items) }
            }
            val shouldFlush = synchronized(pendingTracks) {
                val cfg = settingsProvider.getViewport().value
                cfg.enable && pendingTracks.size >= cfg.buffer
            }
            if (shouldFlush) {
                // Flushes at most buffer items from the front, leaving any remainder for the next
                // flush.
                currentConfig.buffer.let { flushPendingTracks(currentFilter, it) }
            }
            // Runs only when something was queued; because restartTimer keeps a running timer of
            // equal duration, repeated focuses do not postpone the timed flush.
            if (items.isNotEmpty()) restartTimer()
            // Acts only when the focused carousel is the main slider.
            trackNextCarousel(carousel)
        }
    }

    fun onEvent(event: UiEvent) {
        if (!settingsProvider.getViewport().value.enable) return
        // Only the three carousel events yield a carousel; other events produce null and leave
        // carouselPositions untouched.
        when (event) {
            is CarouselUiState.MainHeroUiState.MainHeroShownUiState ->
                event.response.also {
                    carouselsByKey[it.position.toString()] = it
                    carouselsByKey[it.id] = it
                }

            is CarouselUiState.IdentifiedUiState.ShowCarouselIdentifiedUiState ->
                event.carousel.also {
                    carouselsByKey[it.position.toString()] = it
                    carouselsByKey[it.id] = it
                }

            is CarouselUiState.CarouselState.CarouselUpdatedState ->
                event.response.also {
                    carouselsByKey[it.position.toString()] = it
                    carouselsByKey[it.id] = it
                }

            else -> null
        }?.let { carousel ->
            carouselPositions[carouselKey(carousel.id, carousel.title)] = carousel.position
        }
        // Runs after every event, so tracking of the initial and next carousel can happen as soon
        // as their data arrives.
        trackInitialCarousel()
    }

    private fun trackInitialCarousel() {
        if (!settingsProvider.getViewport().value.enable) return
        // The main slider is looked up by id, then position key "0", then by scanning values.
        val initial =
            carouselsByKey["main-slider"]
                ?: carouselsByKey["0"]
                ?: carouselsByKey.values.firstOrNull { it.id == "main-slider" || it.position == 0 }
                ?: return

        if (!initialTracked) {
            addVisibleForCarousel(initial)
            initialTracked = true
            signInPending = true
        }
        if (signInPending && !signInTracked) {
            val isCarouselSignInPresent = carouselsByKey.values.any { it.id == "signin" }
            val next = findNextCarousel(initial, isCarouselSignInPresent)
            // When a "signin" carousel exists, the next carousel is tracked only if it is
            // KEEP_WATCHING; otherwise it retries on later events.
            if (next != null && (!isCarouselSignInPresent || next.type == PosterTypes.KEEP_WATCHING)) {
                addVisibleForCarousel(next)
                signInTracked = true
                signInPending = false
            }
        }
    }

    /**
     * Returns the carousel with the smallest position above the given one, skipping the main
     * slider and, when signin is present, signin; e.g. positions 0 main-slider, 1 signin, 2
     * keep-watching yields position 2.
     */
    fun findNextCarousel(
        carousel: Carousel,
        isCarouselSignInPresent: Boolean
    ): Carousel? {
        return carouselsByKey.values
            .filter { candidate ->
                candidate.position > carousel.position &&
                    candidate.id != "main-slider" &&
                    (!isCarouselSignInPresent || candidate.id != "signin")
            }.minByOrNull { it.position }
    }

    fun restartTimer() {
        val cfg = settingsProvider.getViewport().value
        if (!cfg.enable || cfg.timerMs <= 0) {
            stopTimer()
            return
        }
        val s = scope ?: return
        // Avoids cancelling a timer that is already counting down with the same duration.
        if (timerDurationMs == cfg.timerMs && timerJob?.isActive == true) return
        timerJob?.cancel()
        timerDurationMs = cfg.timerMs
        timerJob = s.launch(dispatcher) {
            // Fires once; after flushing up to buffer items, no new timer is started until
            // restartTimer is called again.
            delay(timerDurationMs ?: 0)
            val (hasData, limit) = synchronized(pendingTracks) {
                val latest = settingsProvider.getViewport().value
                (pendingTracks.isNotEmpty() && latest.enable) to latest.buffer
            }
            if (hasData) flushPendingTracks(currentFilter, limit)
        }
    }

    fun stopTimer() {
        timerJob?.cancel()
        timerJob = null
        timerDurationMs = null
    }

    private fun stopTimerIfDisabled() {
        val c = settingsProvider.getViewport().value
        if (!c.enable || c.timerMs <= 0L) {
            stopTimer()
        }
    }

    fun flushPendingTracks(
        filter: String,
        limit: Int?
    ) {
        // Read before the lock so the batch is sent under the session id current at call time.
        val currentSessionId = sessionId
        val flatList: List<FocusedContentData> =
            synchronized(pendingTracks) {
                if (!settingsProvider.getViewport().value.enable) return
                // A limit of Int.MAX_VALUE, as passed by flushPendingForFilter, takes the whole
                // list.
                val batch = if (limit != null) pendingTracks.take(limit) else pendingTracks.toList()
                if (batch.isEmpty()) return
                // Removes exactly the taken items from the front, keeping later ones queued.
                pendingTracks.subList(0, batch.size).clear()
                seenContentIds.clear()
                batch
            }

        val path = "/mplay/home/feed"
        val body = mapper.buildViewPortTrack(flatList, filter, path, deviceInfo, currentSessionId)
        val json = gson.toJson(body)

        // Sent outside the lock so the send does not hold up other writers to pendingTracks.
        sendViewportTrackUseCase(deviceInfo.siteId, json)
    }

    /**
     * Signin, banner and types with hasToService false are never tracked.
     */
    private fun shouldSkip(carousel: Carousel): Boolean =
        carousel.id == "signin" ||
            carousel.type == PosterTypes.BANNER ||
            !carousel.type.hasToService

    fun addVisibleForCarousel(carousel: Carousel) {
        val config = settingsProvider.getViewport().value
        if (!config.enable) return
        if (shouldSkip(carousel)) return
        // Starts from item 0, as for a carousel shown without focus.
        val range = visibleRange(0, carousel) ?: return

        val seen = seenContentIds.getOrPut(carousel.id) { Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>()) }
        val relativePosition = countCarouselsBefore(carousel.id, carousel.position)
        val ts = System.currentTimeMillis()

        var added = false
        for (i in range) {
            val item = carousel.content.getOrNull(i) ?: continue
            val contentId = item.contentId ?: continue
            if (seen.add(contentId)) {
                val focusedContent =
                    FocusedContentData(
                        carouselId = carousel.id,
                        carouselName = carousel.title,
                        carouselPosition = relativePosition,
                        contentId = contentId,
                        contentType = item.contentType.name.lowercase(),
                        contentPosition = i,
                        focusTime = ts,
                        contentIdPivot = carousel.pivot,
                        carouselDimensions = carousel.filters?.map { CarouselFilters(it, null) }
                    )
                synchronized(pendingTracks) {
                    pendingTracks += focusedContent
                    added = true
                }
            }
        }

        if (added) {
            scope?.let { s ->
                val shouldFlush = synchronized(pendingTracks) {
                    val cfg = settingsProvider.getViewport().value
                    cfg.enable && pendingTracks.size >= cfg.buffer
                }
                if (shouldFlush) {
                    // The flush runs in a new coroutine, so this method returns before the send.
                    s.launch(dispatcher) {
                        flushPendingTracks(currentFilter, config.buffer)
                    }
                }
                restartTimer()
            }
        }
    }

    /**
     * Example: entries at positions 0, 2 and 5 with position 5 gives 2; a null position counts
     * only negative positions, and the main slider always gets 0.
     */
    private fun countCarouselsBefore(carouselId: String, position: Int?): Int {
        val limit = position ?: 0
        val counter = carouselPositions.entries.toList().count { it.value < limit }
        return if (carouselId != "main-slider") counter else 0
    }

    /**
     * The window holds visibleItems - 1 items: with visibleItems 5, 10 items and position 7,
     * visible is 4, start 7, end min(10, 9) = 9, so 7..9; visibleItems of 1 or less, or empty
     * content, gives null.
     */
    private fun visibleRange(position: Int?, carousel: Carousel): IntRange? {
        val total = carousel.content.size
        val visible = carousel.type.visibleItems - 1

        if (total <= 0 || visible <= 0) return null
        val start = (position ?: 0).coerceIn(0, total - 1)
        val end = (start + visible - 1).coerceAtMost(total - 1)

        return start..end
    }

    /**
     * Tracks the carousel following the main slider, with the same KEEP_WATCHING rule as
     * trackInitialCarousel.
     */
    private fun trackNextCarousel(carousel: Carousel) {
        if (!settingsProvider.getViewport().value.enable) return
        if (carousel.id != "main-slider") return
        val isCarouselSignInPresent = carouselsByKey.values.any { it.id == "signin" }
        val next = findNextCarousel(carousel, isCarouselSignInPresent) ?: return
        if (!isCarouselSignInPresent || next.type == PosterTypes.KEEP_WATCHING) {
            addVisibleForCarousel(next)
        }
    }

    /**
     * Same filter does nothing; leaving "no_filter" only starts a new session; switching between
     * two real filters flushes under the old name and clears the dedupe and position state.
     */
    @Synchronized
    fun setFilter(filter: String) {
        if (currentFilter != filter) {
            val prevFilter = currentFilter
            if (prevFilter != "no_filter") {
                flushPendingForFilter(prevFilter)
                seenContentIds.clear()
                carouselPositions.clear()
            }
            sessionId = UUID.randomUUID().toString()
            currentFilter = filter
        }
    }

    private fun flushPendingForFilter(filter: String) {
        // Returns early, without flushing or renewing the session, when tracking is disabled.
        val hasPending =
            synchronized(pendingTracks) {
                if (!settingsProvider.getViewport().value.enable) return
                pendingTracks.isNotEmpty()
            }
        if (hasPending) {
            // Flushes everything still pending under the old filter's name, not the new one.
            flushPendingTracks(filter, Integer.MAX_VALUE)
            sessionId = UUID.randomUUID().toString()
            carouselPositions.clear()
        }
    }

    private fun findCarousel(
        carouselId: String?,
        position: Int?,
        title: String?
    ): Carousel? =
        when {
            // A title match scans all values and takes the first one with that title.
            !title.isNullOrEmpty() -> carouselsByKey.values.firstOrNull { it.title == title }
            !carouselId.isNullOrEmpty() -> carouselsByKey[carouselId]
            else -> position?.let { carouselsByKey[it.toString()] }
        }

    /**
     * Null parts become empty strings, e.g. id "x" with no title gives "x#".
     */
    private fun carouselKey(
        carouselId: String?,
        title: String?
    ) = (carouselId ?: "") + "#" + (title ?: "")
}
