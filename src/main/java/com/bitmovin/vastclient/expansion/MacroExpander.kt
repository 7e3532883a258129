package com.bitmovin.vastclient.expansion

import app.vast.macro.MacroValue
import com.bitmovin.vastclient.internal.macros.MacroContext

/**
 * Fills a URL's [MACRO] placeholders for a context.
 */
interface MacroExpander {
    fun expandMacros(url: String, context: MacroContext, macros: Set<MacroValue>): String
}
