/*
 * Turns related-content UI events into feed telemetry: the content list is mapped into a
 * related_feed row under the /mplay/vcp/feed path. The tracker receives the event tagged with the
 * RelatedContentFragment class name.
 */
package app.vcp.related2

import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentDetail
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.relatedcontent.RelatedContentFragment

import app.tracking.vcp.TrackEvent
import app.vcp.mapper.ContentDetailMapper2

import app.vcp.state.VcpEvent
import app.vcp.state.VcpState

import app.tracking7.EventTracker
import app.tracking7.FeedTelemetry

import app.strategy.UiEvent

class RelatedContentHandler(
    private val mapper: ContentDetailMapper2,
    private val telemetryService: EventTracker
) {

    fun handleEvent(
        event: UiEvent,
        parent: VCPTrackParent?,
        currentState: VcpState = VcpState.Initial,
        index: Int
    ) {
        // Stays null for other events and for a null parent, so nothing is tracked in those cases.
        var trackEvent: TrackEvent? = null
        when (event) {
            is VcpState.VcpStateLoaded -> {
                if (parent != null) {
                    val relatedContentList = event.contents
                    trackEvent = buildRelatedFeed(relatedContentList, parent)
                }
            }
            VcpEvent.Shown -> {
                // Shown carries no contents, so they are read from currentState. Any state that is
                // not loaded tracks nothing.
                val vcpState = currentState as? VcpState.VcpStateLoaded
                if (vcpState != null && parent != null) {
                    // This changes the caller's parent: its source is copied with "back" as the
                    // first argument, no position, and the id and lowercased type (MOVIE becomes
                    // movie) of the item at index, which must be within contents. A null source
                    // stays null.
                    parent.source = parent.source?.copy(
                        "back",
                        position = null,
                        contentId = vcpState.contents[index].relatedId,
                        contentType = vcpState.contents[index].rawData.contentType?.lowercase()
                    )
                    trackEvent = buildRelatedFeed(vcpState.contents, parent)
                }
            }
        }
        // An event is sent only when the built event is also a FeedTelemetry.
        if (trackEvent is FeedTelemetry) {
            telemetryService.track(trackEvent, RelatedContentFragment::class.java.name)
        }
    }

    fun buildRelatedFeed(
        list: List<ContentDetail>,
        parent: VCPTrackParent
    ): TrackEvent {
        val feedTrack = with(mapper) { list.toTrackRow(parent, "related_feed") }
        return TrackEvent.VcpTrackEvent(feedTrack, path = "/mplay/vcp/feed")
    }

    companion object
}
