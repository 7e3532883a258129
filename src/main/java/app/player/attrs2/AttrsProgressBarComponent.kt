/*
 * Holds the nullable playback controller and event-subscription callback for a progress bar.
 */
package app.player.attrs2

import app.callback.BinaryFunction
import galvezo.AbstractGalveZo

data class AttrsProgressBarComponent(
    val playbackController: AbstractGalveZo?,
    val subscribePlayerEvent: BinaryFunction?
)
