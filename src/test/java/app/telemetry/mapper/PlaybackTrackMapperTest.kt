/*
 * Maps a fixed content item and one progress event through PlayerTrackMapper and checks the
 * parameters built from the resulting model, once for a movie and once for a live channel.
 */
package app.telemetry.mapper

import app.live.epg.EpgUtils
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.ContentDTO
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.RatingDTO
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import playback.tracking.PlaybackEvent

@RunWith(RobolectricTestRunner::class)
class PlaybackTrackMapperTest {

    private val mapper = PlayerTrackMapper(EpgUtils())
    /**
     * Values are positional; the assertions tie "es" to audio_track, 40 to current_percentage,
     * 1200 to current_seconds and 30 to interval_seconds, with "en" left unchecked.
     */
    private val progress = PlaybackEvent.PlaybackTrackProgressionData("es", 40, 1200, "en", 30)

    private fun params(type: String) = mapper.toTrackModel(
        ContentDTO(id = "c1", type = type, duration = 3000.0, rating = RatingDTO(ageClassification = "13")),
        progress, "session-1", SourceModel(type = "home"), null, null, null
    ).buildParams()

    @Test
    fun progressOfAMovieReportsItsPositionWithTheContentAndSession() {
        val params = params("MOVIE")
        assertEquals("c1", params["content_id"])
        // The DTO type "MOVIE" is reported in lower case.
        assertEquals("movie", params["content_type"])
        assertEquals("13", params["pg_rating"])
        assertEquals("session-1", params["playback_session_id"])
        assertEquals(40, params["current_percentage"])
        assertEquals(1200, params["current_seconds"])
        assertEquals(30, params["interval_seconds"])
    }

    @Test
    fun progressOfALiveChannelLeavesThePositionOut() {
        val params = params("LIVECHANNEL")
        // For a live channel both position fields are -1 although the event carries 40 and 1200,
        // while other fields such as audio_track are still filled in.
        assertEquals(-1, params["current_percentage"])
        assertEquals(-1, params["current_seconds"])
        assertEquals("es", params["audio_track"])
    }
}
