package com.bitmovin.player.core.factory

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.core.ads3.MacroConfig
import vast.ads.VastClient
import app.vast.macro.MacroProvider as VastMacroProvider

/**
 * Provides [MacroConfig] and the [VastClient].
 */
internal abstract class VastMacroModule {
    companion object {
        /**
         * Provides a [MacroConfig] instance.
         *
         * @param playerConfig used to populate [MacroConfig] with macro values.
         *
         * @return an instance of [MacroConfig]
         */
        fun createMacroProvider(
            playerConfig: PlayerConfig,
        ): MacroConfig {
            // Only the macro value provider from the ad config is passed on.
            return MacroConfig(playerConfig.advertisingConfig.bitmovin.macro.macroValueProvider)
        }

        /**
         * Creates and provides a [VastClient] instance.
         *
         * @param vastMacroProvider which provides the VAST macros.
         *
         * @return an instance of [VastClient].
         */
        fun createVastMacroResolver(
            vastMacroProvider: VastMacroProvider,
        ): VastClient {
            // The client resolves VAST macros through the given provider.
            return VastClient.create(vastMacroProvider)
        }
    }
}
