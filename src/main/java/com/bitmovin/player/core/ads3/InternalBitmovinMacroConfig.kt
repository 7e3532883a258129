/*
 * Holds an optional provider for VAST macro values.
 */
package com.bitmovin.player.core.ads3

import com.bitmovin.player.api.advertising.vast.macro.VastMacroValueProvider

data class InternalBitmovinMacroConfig(
    val macroValueProvider: VastMacroValueProvider?
)
