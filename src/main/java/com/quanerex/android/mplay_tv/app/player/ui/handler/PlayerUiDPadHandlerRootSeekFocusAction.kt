/*
 * Moves focus to the UI's seek bar; if getSeekBar returns null, invoking it does nothing.
 */
package com.quanerex.android.mplay_tv.app.player.ui.handler

import com.quanerex.android.mplay_tv.app.player.ui.MediaPlayerUI

internal class PlayerUiDPadHandlerRootSeekFocusAction(private val ui: MediaPlayerUI) : () -> Unit {
    override fun invoke() {
        ui.getSeekBar()?.requestFocus()
    }
}
