package mplay.vcp.track

import app.episode.Episode
import app.vcp.feed.VcpFeedContentListItem
import app.vcp.feed.VcpFeedTrack
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent

/**
 * Maps domain episodes to generic VCP feed items and tracks.
 */
class VcpTrackMapper {

    /**
     * Converts an [Episode] to the generic VCP feed item format.
     *
     * @param episode The episode to convert
     * @return A VcpFeedContentListItem representing the episode
     */
    fun toEpisode(episode: Episode) = VcpFeedContentListItem(
        episode.id,
        "episode"
    )

    /**
     * Converts a list of episodes to a VcpFeedTrack object.
     *
     * Each episode is converted with [toEpisode] and the results are wrapped in a VcpFeedTrack.
     *
     * @param parent The parent context for the track
     * @param selectedTab The currently selected tab identifier
     * @return A VcpFeedTrack containing the converted episodes
     */
    fun List<Episode>.toTrackSection(parent: VCPTrackParent, selectedTab: String) =
        VcpFeedTrack(
            parent,
            selectedTab,
            map { toEpisode(it) }
        )
}
