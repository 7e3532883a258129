/*
 * Moves focus to the UI's play button; if getPlayButton returns null, invoking it does nothing.
 */
package com.quanerex.android.mplay_tv.app.player.ui.handler

import com.quanerex.android.mplay_tv.app.player.ui.MediaPlayerUI

internal class PlayerUiDPadHandlerRootPlayFocusAction(private val ui: MediaPlayerUI) : () -> Unit {
    override fun invoke() {
        ui.getPlayButton()?.requestFocus()
    }
}
