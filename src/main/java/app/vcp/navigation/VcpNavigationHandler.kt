/*
 * Turns a Content UI event into a VCP details tracking event and sends it to the EventTracker,
 * tagged with the DescriptionFragment class name. handleEvent clears the parent's option list,
 * then buildDetailsRequest maps the detail through the VcpTrackFactory's createTrackDetail.
 */
package app.vcp.navigation

import app.tracking7.EventTracker
import app.tracking7.FeedTelemetry
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentDetail
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.description.DescriptionFragment
import app.detail.DetailUiState.Content
import app.vcp.tracks.VcpTrackFactory
import app.tracking.vcp.TrackEvent
import app.tracking.vcp.TrackEvent.VcpTrackEvent
import app.strategy.UiEvent

class VcpNavigationHandler(
    private val mapper: VcpTrackFactory,
    private val telemetryService: EventTracker,
) {

    fun handleEvent(event: UiEvent, parent: VCPTrackParent?) {
        // Any other event, or a null parent, yields no track, so nothing is sent.
        val track = if (event is Content && parent != null) {
            // Changes the caller's parent object, so createTrackDetail sees an empty optionList.
            parent.optionList = emptyList()
            buildDetailsRequest(event.detail, parent)
        } else {
            null
        }
        // A built event is sent only if it is also a FeedTelemetry.
        if (track is FeedTelemetry) {
            telemetryService.track(track, DescriptionFragment::class.java.name)
        }
    }

    fun buildDetailsRequest(detail: ContentDetail, parent: VCPTrackParent): TrackEvent {
        val data = with(mapper) { detail.createTrackDetail(parent) }
        return VcpTrackEvent(vcpTrack = data, path = "/mplay/vcp/details")
    }
}
