/*
 * Turns episodes-screen UI events into telemetry. Only a season-episodes effect is handled: the
 * mapper turns its episodes into a section for the episodes_feed tab. That section goes out as a
 * VCP track on /mplay/vcp/feed, with EpisodesFragment's class name as the params.
 */
package app.vcp.episodes

import app.season.state.SeasonUiEffect
import app.tracking.vcp.TrackEvent
import app.tracking7.EventTracker
import app.tracking7.FeedTelemetry
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.episodes.EpisodesFragment
import mplay.vcp.track.VcpTrackMapper
import app.strategy.UiEvent

class EpisodesTracker(
    private val mapper: VcpTrackMapper,
    private val telemetryService: EventTracker,
) {
    fun trackEvent(
        event: UiEvent,
        parent: VCPTrackParent,
    ) {
        val track = when (event) {
            is SeasonUiEffect.ShowSeasonEpisodesUiEffect -> {
                val section = with(mapper) {
                    event.episodes.toTrackSection(parent = parent, selectedTab = "episodes_feed")
                }
                TrackEvent.VcpTrackEvent(
                    vcpTrack = section,
                    path = "/mplay/vcp/feed",
                )
            }

            else -> null
        }

        // Other events leave track null, which fails this check, so they send nothing.
        if (track is FeedTelemetry) {
            telemetryService.track(event = track, params = EpisodesFragment::class.java.name)
        }
    }
}
