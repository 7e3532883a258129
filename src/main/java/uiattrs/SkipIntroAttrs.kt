package uiattrs

import com.quanerex.android.mplay_tv.app.player.ui.handler.TrackPlaybackListener

/**
 * The skip-intro button's intro bounds (seconds), the callback run on activation changes and on
 * skipping, and the track listener.
 */
data class SkipIntroAttrs(
    val startIntro: Int?,
    val endIntro: Int?,
    val onActivate: (() -> Unit)?,
    val skipCallback: (() -> Unit)?,
    val trackListener: TrackPlaybackListener?
)
