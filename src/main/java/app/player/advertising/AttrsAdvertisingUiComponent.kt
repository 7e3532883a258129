/*
 * Groups three nullable references (the playback controller, a player-event subscription callback
 * and a track playback listener) into one value object.
 */
package app.player.advertising

import app.callback.BinaryFunction
import galvezo.AbstractGalveZo
import com.quanerex.android.mplay_tv.app.player.ui.handler.TrackPlaybackListener

data class AttrsAdvertisingUiComponent(
    val playbackController: AbstractGalveZo?,
    val subscribePlayerEvent: BinaryFunction?,
    val trackPlaybackListener: TrackPlaybackListener?,
)
