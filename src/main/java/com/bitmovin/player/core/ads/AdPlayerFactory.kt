/*
 * Builds a BitmovinVideoAdPlayer around a player that PlayerFactory creates in advertising mode
 * (true as the third argument), which selects the advertising component and a fixed license key.
 */
package com.bitmovin.player.core.ads

import android.content.Context
import com.bitmovin.player.api.PlayerConfig

internal abstract class AdPlayerFactory {
    companion object {
        fun createAdPlayer(
            context: Context,
            playerConfig: PlayerConfig
        ): BitmovinVideoAdPlayer {
            return BitmovinVideoAdPlayer(
                PlayerFactory.createPlayer(context, playerConfig, true)
            )
        }
    }
}
