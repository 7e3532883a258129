package app.search.tracking

import app.search.ui.SearchEffect
import app.strategy.UiEvent
import app.track.events.SearchTrack
import app.tracking7.EventTracker

/**
 * Tracks the search screen: each typed query whose results arrive sends the search event
 * ("/mplay/search"); the screen's other events send nothing.
 */
class SearchTracker(private val eventTracker: EventTracker) {

    fun track(event: UiEvent) {
        if (event is SearchEffect.ResultsReplaced) {
            eventTracker.track(SearchTrack.TrackEvent, null)
        }
    }
}
