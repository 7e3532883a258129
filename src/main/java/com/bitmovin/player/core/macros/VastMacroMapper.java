/*
 * Converts a MacroValue into the player API's VastMacro by copying its name and contexts; the
 * public entry point only forwards to the private builder.
 */
package com.bitmovin.player.core.macros;

import app.vast.macro.MacroValue;
import com.bitmovin.player.api.advertising.vast.macro.VastMacro;

public abstract class VastMacroMapper {
    public static final VastMacro toVastMacro(MacroValue macroValue) {
        return buildVastMacro(macroValue);
    }

    private static final VastMacro buildVastMacro(MacroValue macroValue) {
        return new VastMacro(macroValue.getName(), macroValue.getContexts());
    }
}
