/*
 * Helpers for DASH thumbnail lookup: one reads a representation's tile grid from its essential
 * properties, and one tests whether a time falls inside a period.
 */
package com.bitmovin.player.core.statefactories

import androidx.media3.common.C
import androidx.media3.exoplayer.dash.manifest.Representation
import com.bitmovin.player.core.drm2.microsToSeconds
import com.bitmovin.player.core.hlsthumbnails.HlsAttributeParser

internal fun getTileLayout(
    representation: Representation,
): Pair<Int, Int> {
    return parseTileLayout(representation)
}

/**
 * Uses the first descriptor with either thumbnail scheme ID. Its value is split by
 * HlsAttributeParser, and the first and last parts become columns and rows. A missing descriptor
 * or a value that cannot be split gives 1 by 1.
 */
private fun parseTileLayout(representation: Representation): Pair<Int, Int> {
    val thumbnailDescriptor = representation.essentialProperties.find {
        it.schemeIdUri in THUMBNAIL_SCHEME_IDS
    }

    return thumbnailDescriptor?.value?.let { layoutValue ->
        HlsAttributeParser.splitTileLayout(layoutValue)?.run { first().toInt() to last().toInt() }
    } ?: (1 to 1)
}

/**
 * Both ends of the range are inclusive, and an unset duration leaves the period open-ended.
 */
internal fun isTimeInPeriod(time: Double, periodStart: Double, periodDurationUs: Long): Boolean {
    return time >= periodStart && (
        periodDurationUs == C.TIME_UNSET || time <= periodStart + periodDurationUs.microsToSeconds()
        )
}

private val THUMBNAIL_SCHEME_IDS = listOf("http://dashif.org/thumbnail_tile", "http://dashif.org/guidelines/thumbnail_tile")
