/*
 * Bundles a playback controller and a player-event subscription callback with value equality. Two
 * instances match when each field is equal under its own type's equals.
 */
package app.vcp.attrs

import app.callback.BinaryFunction
import galvezo.AbstractGalveZo

class ProgressLabelAttrs(
    val playbackController: AbstractGalveZo?,
    val subscribePlayerEvent: BinaryFunction?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressLabelAttrs) return false

        if (playbackController != other.playbackController) return false
        return subscribePlayerEvent == other.subscribePlayerEvent
    }

    override fun hashCode(): Int {
        // A null field adds 0, which agrees with equals treating two nulls as equal.
        var result = playbackController?.hashCode() ?: 0
        result = 31 * result + (subscribePlayerEvent?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "AttrsProgressLabelComponent(playbackController=$playbackController, subscribePlayerEvent=$subscribePlayerEvent)"
}
