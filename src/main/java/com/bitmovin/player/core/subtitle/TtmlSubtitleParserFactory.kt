/*
 * Routes formats whose o field equals the TTML MIME type to the player's own TtmlParser and sends
 * every other format to the wrapped factory, answering all three factory methods the same way.
 */
package com.bitmovin.player.core.subtitle

import C1.s_2

import M0.u_2

import com.bitmovin.player.core.ttml.TtmlParser

/**
 * Uses [TtmlParser] for TTML subtitles and delegates all other formats to [subtitleParserFactory].
 */
internal class TtmlSubtitleParserFactory(
    private val subtitleParserFactory: s_2.a_2,
    private val shouldApplyTtmlRegionWorkaround: () -> Boolean
) : s_2.a_2 {

    /**
     * Each TTML format gets a new TtmlParser holding the workaround function itself, not a Boolean
     * fixed at creation.
     */
    override fun create(format: u_2): s_2 = when (format.o) {
        "application/ttml+xml" -> TtmlParser(shouldApplyTtmlRegionWorkaround)
        else -> subtitleParserFactory.create(format)
    }

    /**
     * TTML always answers 1, whatever the wrapped factory would return.
     */
    override fun getCueReplacementBehavior(format: u_2): Int = when (format.o) {
        "application/ttml+xml" -> 1
        else -> subtitleParserFactory.getCueReplacementBehavior(format)
    }

    override fun supportsFormat(format: u_2): Boolean = when (format.o) {
        "application/ttml+xml" -> true
        else -> subtitleParserFactory.supportsFormat(format)
    }
}
