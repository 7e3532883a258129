package com.bitmovin.vastclient.expansion

import com.bitmovin.vastclient.internal.macros.MacroContext
import app.vast.macro.MacroValue

internal object VastUrlMacros {
    /**
     * Lazy matching keeps adjacent macros apart, so "[A][B]" yields A and B, not "A][B". Bracket
     * and percent forms may be mixed.
     */
    val pattern = Regex("(?:\\[|%5B)(.+?)(?:]|%5D)")
}

// Expands the macros of a URL in the VAST request URL context.
internal fun MacroExpander.expandVastRequestUrlMacros(url: String, macros: Set<MacroValue> = emptySet()): String =
    expandMacros(url, MacroContext.VastRequestUrl, macros)
