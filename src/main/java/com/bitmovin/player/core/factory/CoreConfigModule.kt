/*
 * Turns the PlayerConfig into a PlayerState2 through PlayerState2.create, adding no logic of its
 * own.
 */
package com.bitmovin.player.core.factory

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.core.state.PlayerState2

internal abstract class CoreConfigModule {
    companion object {

        fun createPlayerConfigValues(
            playerConfig: PlayerConfig,
        ): PlayerState2 {
            return PlayerState2.create(playerConfig)
        }
    }
}
