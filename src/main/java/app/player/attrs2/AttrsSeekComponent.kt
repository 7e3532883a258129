/*
 * Groups the nullable playback controller, player-event subscription callback and SeekController
 * for a seek component.
 */
package app.player.attrs2

import app.callback.BinaryFunction
import galvezo.AbstractGalveZo
import seeking.SeekController

data class AttrsSeekComponent(
    val playbackController: AbstractGalveZo?,
    val subscribePlayerEvent: BinaryFunction?,
    val seekingModeListener: SeekController?
)
