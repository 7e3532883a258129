/*
 * Invoking it does nothing but report a user interaction to the handler's controller.
 */
package com.quanerex.android.mplay_tv.app.player.ui.handler

internal class PlayerUiDPadHandlerResetPlaybackButtonAction(private val handler: PlayerUiDPadHandler) : () -> Unit {
    override fun invoke() {
        handler.controller.onUserInteraction()
    }
}
