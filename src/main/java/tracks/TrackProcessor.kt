package tracks

import app.strategy.UiEvent
import app.tracking.vcp.TrackEvent
import app.tracking7.EventTracker
import app.tracks.mapper.TrackItemMapper
import app.ui.state.UiIntent
import app.ui.state.UiState
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.selretix.SelreTixFragment

/**
 * Tracks the channel schedule (SelreTix) as a feed of the detail it was opened from: each time a
 * schedule is shown, and again when the user comes back to it. Nothing is tracked without a
 * parent track.
 */
class TrackProcessor(
    private val mapper: TrackItemMapper,
    private val telemetryService: EventTracker,
) {
    fun processIntent(intent: UiIntent, parent: VCPTrackParent?, state: UiState) {
        if (intent is UiIntent.OnBackUIntent) processEvent(state, parent)
    }

    fun processEvent(event: UiEvent, parent: VCPTrackParent?) {
        val shown = event as? UiState.ShowSelreTixUiState ?: return
        if (parent == null) return
        val feed = with(mapper) { shown.selreTix.content.mapTrackParent(parent) }
        telemetryService.track(TrackEvent.VcpTrackEvent(feed, path = "/mplay/vcp/feed"), SelreTixFragment::class.java.name)
    }
}
