/*
 * Turns carousel UI events into feed telemetry: hero events send a single item event, and both
 * hero and carousel events feed a page event that groups several carousels. buildPageEvent creates
 * one pending parent event from the first carousel and appends later carousels to that event's
 * content list. sendPageEvent holds the event back until four positions are recorded, then sends
 * it, advances position and clears pendingEvent so the next group starts fresh.
 */
package app.feed.telemetry

import carousel.Carousel
import app.carousel.state.CarouselUiState
import app.strategy.UiEvent
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import feed.FeedTrackBase
import feed.FeedTrackParent
import com.quanerex.android.mplay_tv.app.feature.home.feed.ui.FeedFragment
import telemetry2.TelemetryMapper
import app.tracking7.EventTracker
import app.tracking7.FeedTelemetry
import mplay.tracking.TrackView

class FeedTelemetryTracker(
    private val mapper: TelemetryMapper,
    private val telemetryService: EventTracker,
) {
    /**
     * Starts at 1, grows by one per sent page event, and is passed only into newly created parent
     * events.
     */
    private var position = 1
    private var pendingEvent: FeedTrackParent? = null
    /**
     * Keeps at most the first four positions and is never cleared, so once full, sendPageEvent no
     * longer waits.
     */
    private val shownIndexes = mutableListOf<Int>()
    /**
     * The set's size becomes the carousel index, so a repeated position does not advance it:
     * positions 3, 5, 3 give indexes 1, 2, 2.
     */
    private val seenItemIds = mutableSetOf<Int>()

    // Internal building

    private fun recordVisibleItem(carousel: Carousel): Int {
        val itemIndex: Int
        // The hero slider is always index 0 and is never added to seenItemIds.
        if (carousel.id == HERO_SLIDER_ID) {
            itemIndex = 0
        } else {
            val newIndex = carousel.position
            seenItemIds.add(newIndex)
            itemIndex = seenItemIds.size
        }
        return itemIndex
    }

    private fun buildPageEvent(carousel: Carousel, sourceModel: SourceModel): FeedTelemetry? {
        // Recorded before the empty check, so skipped carousels still count toward the four.
        if (shownIndexes.size < 4) {
            shownIndexes.add(carousel.position)
        }
        // Returning null makes the matching sendPageEvent call do nothing.
        if (carousel.content.isEmpty() && carousel.type.hasToService) return null
        val itemIndex = recordVisibleItem(carousel)
        val currentPending = pendingEvent
        if (currentPending != null) {
            (currentPending.contentList as? MutableList<Map<*, *>>)?.add(with(mapper) { carousel.toTrackMap(itemIndex) })
        } else {
            val event = with(mapper) {
                carousel.toTrackEvent(
                    sourceModel = sourceModel,
                    position = position,
                    carouselIndex = itemIndex,
                )
            }
            pendingEvent = event
        }
        // Returns the same accumulated parent on each call until sendPageEvent clears it.
        return pendingEvent?.let { FeedTrackBase.TrackFeedView(it) }
    }

    private fun buildItemEvent(carousel: Carousel, sourceModel: SourceModel): FeedTelemetry? {
        val parent = with(mapper) { carousel.toSourceEvent(sourceModel) }
        return TrackView.HomeTrackView(parent)
    }

    // Sending

    fun sendItemEvent(event: FeedTelemetry?) {
        event?.let {
            telemetryService.track(it, FeedFragment::class.java.name)
        }
    }

    fun sendPageEvent(event: FeedTelemetry?) {
        // Until then the pending event keeps accumulating carousels.
        if (shownIndexes.size < 4) return
        event?.let {
            position++
            pendingEvent = null
            telemetryService.track(it, FeedFragment::class.java.name)
        }
    }

    fun onEvent(event: UiEvent, sourceModel: SourceModel) {
        when (event) {
            is CarouselUiState.MainHeroUiState.MainHeroShownUiState -> {
                // For the hero, the item event goes out before the page event.
                sendItemEvent(buildItemEvent(event.response, sourceModel))
                sendPageEvent(buildPageEvent(event.response, sourceModel))
            }

            is CarouselUiState.IdentifiedUiState.ShowCarouselIdentifiedUiState -> {
                sendPageEvent(buildPageEvent(event.carousel, sourceModel))
            }
        }
    }

    companion object {
        private const val HERO_SLIDER_ID = "main-slider"
    }
}
