/*
 * Bundles what live playback controls are configured with: an optional playback controller, a
 * settings-button callback and an optional LiveControlsHider. toString spells out each of the
 * three fields.
 */
package app.player.attrs

import app.callback.NullaryFunction
import galvezo.AbstractGalveZo
import com.quanerex.android.mplay_tv.app.player.ui.handler.live.hider.LiveControlsHider

data class AttrsLivePlaybackControls(
    val playbackController: AbstractGalveZo?,
    val onSettingsButtonPressed: NullaryFunction,
    val onVisibilityChaneListener: LiveControlsHider?,
) {
    override fun toString(): String {
        return "AttrsLivePlaybackControls(playbackController=$playbackController, " +
                "onSettingsButtonPressed=$onSettingsButtonPressed, " +
                "onVisibilityChaneListener=$onVisibilityChaneListener)"
    }
}
