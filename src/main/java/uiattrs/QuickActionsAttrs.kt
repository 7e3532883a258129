package uiattrs

import com.quanerex.android.mplay_tv.app.player.ui.handler.TrackPlaybackListener

/**
 * The player's quick actions for a content: the intro's bounds (seconds) for skip-intro, what
 * skipping does, the position from which the next episode is offered, and the track listener.
 */
data class QuickActionsAttrs(
    val introStart: Int? = null,
    val introEnd: Int? = null,
    val skipCallback: (() -> Unit)? = null,
    val nextEpisodeData: Int? = null,
    val trackListener: TrackPlaybackListener? = null
)
