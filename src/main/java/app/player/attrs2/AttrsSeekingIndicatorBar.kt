/*
 * Groups the same nullable playback controller, event-subscription callback and SeekController for
 * a seeking indicator bar.
 */
package app.player.attrs2

import app.callback.BinaryFunction
import galvezo.AbstractGalveZo
import seeking.SeekController

data class AttrsSeekingIndicatorBar(
    val playbackController: AbstractGalveZo?,
    val subscribePlayerEvent: BinaryFunction?,
    val seekingModeListener: SeekController?
)
