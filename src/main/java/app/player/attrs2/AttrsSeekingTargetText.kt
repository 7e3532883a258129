/*
 * Wraps the single nullable player-event subscription callback for seeking target text.
 */
package app.player.attrs2

import app.callback.BinaryFunction

data class AttrsSeekingTargetText(
    val subscribePlayerEvent: BinaryFunction?
)
