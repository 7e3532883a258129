package com.bitmovin.player.core.macros

import com.bitmovin.player.api.advertising.vast.macro.VastMacroContext
import com.bitmovin.player.api.advertising.vast.macro.VastMacroScope
import com.bitmovin.player.core.ads3.MacroConfig
import com.bitmovin.vastclient.internal.macros.MacroContext
import app.vast.macro.MacroProvider
import app.vast.macro.MacroValue

internal class MacroValuesProvider(
    private val macroConfig: MacroConfig,
) : MacroProvider {
    /**
     * Each macro's values are taken from the configured provider when one exists and it returns
     * non-null; otherwise the macro's own values are kept.
     */
    override fun getMacros(macroNames: Set<MacroValue>, context: MacroContext): Set<MacroValue> {
        // The client context maps one-to-one onto the public scope, and the exhaustive when must
        // grow with MacroContext.
        val macroContext = VastMacroContext(
            when (context) {
                MacroContext.TrackingPixel -> VastMacroScope.TrackingPixel
                MacroContext.VastRequestUrl -> VastMacroScope.RequestUri
            }
        )
        // Mapping to a set can merge macros that become equal after replacement.
        return macroNames.map { macro ->
            MacroValue(
                macro.name,
                macroConfig.macroValueProvider?.provideMacroValues(macro.toVastMacro(), macroContext) ?: macro.values,
                macro.contexts,
            )
        }.toSet()
    }
}
