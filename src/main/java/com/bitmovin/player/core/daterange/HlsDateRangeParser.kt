/*
 * Converts the date range tags of an HLS media playlist into metadata items by parsing them one at
 * a time. The first tag that fails ends the whole parse with that tag's error message, so no
 * partial list is ever returned. A playlist that has date range tags but no program date time is
 * rejected before any tag is parsed. A playlist with no tags yields an empty success.
 */
package com.bitmovin.player.core.daterange

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata

internal class HlsDateRangeParser(
    private val dateRangeTagParser: ManifestTagParser,
    private val dateRangeDurationResolver: DateRangeDurationResolver,
) : DateRangeParser {

    override fun parse(mediaPlaylist: HlsMediaPlaylist): DateRangeParseResult {
        // Find all tags representing a date range metadata item.
        val tags = mediaPlaylist.getDateRangeTags()
        // Date range metadata without program date time is not supported.
        if (tags.isNotEmpty() && !mediaPlaylist.hasProgramDateTime) {
            return DateRangeParseResult.Error(
                message = "Date range metadata without \"EXT-X-PROGRAM-DATE-TIME\" is not supported.",
            )
        }

        val metadata = mutableListOf<DateRangeMetadata>()
        for (tag in tags) {
            val dateRange = when (val parseResult = dateRangeTagParser.parseTag(tag)) {
                is ParseResult.Success -> parseResult.metadata
                is ParseResult.Error -> return DateRangeParseResult.Error(
                    message = parseResult.message,
                )
            }
            metadata.add(dateRange)
        }
        // Durations for end-on-next items are resolved only here, because they depend on the items
        // that follow.
        return DateRangeParseResult.Success(dateRangeDurationResolver.resolveEndDates(metadata))
    }
}
