/*
 * Invoking it only reports a user interaction to the handler's controller.
 */
package com.quanerex.android.mplay_tv.app.player.ui.handler

internal class PlayerUiDPadHandlerSeekBarAction(private val handler: PlayerUiDPadHandler) : () -> Unit {
    override fun invoke() {
        handler.controller.onUserInteraction()
    }
}
