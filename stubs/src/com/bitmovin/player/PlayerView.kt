/*
 * Stand-in for the Bitmovin player SDK, which no registry serves: only the members that the app
 * calls, written from their use in the app.
 */
package com.bitmovin.player

import android.content.Context
import android.widget.FrameLayout
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.ui.PlayerViewConfig

/** The view the player renders into (the stand-in player renders nothing). */
class PlayerView(context: Context, var player: Player?, val config: PlayerViewConfig = PlayerViewConfig()) : FrameLayout(context)
