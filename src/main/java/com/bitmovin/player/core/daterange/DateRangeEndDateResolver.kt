package com.bitmovin.player.core.daterange

import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata

/**
 * The [EndDateResolver] resolves the durations of date range metadata items.
 *
 * As the durations may depend on other metadata items, they are resolved after all metadata
 * items have been parsed.
 *
 * For metadata marked as end-on-next, the duration is calculated from the start date of the next
 * item with the same class label. Items without such a next item are kept unchanged.
 */
internal class EndDateResolver : DateRangeDurationResolver {
    override fun resolveEndDates(metadata: List<DateRangeMetadata>): List<DateRangeMetadata> {
        // Output has the same size and order as the input; only end-on-next items are changed.
        return metadata.mapIndexed { index, dateRange ->
            if (dateRange.endOnNext) {
                // The duration is the start date of the next item with the same class label, later in
                // the list, minus the start date of the current item.
                val nextItem = metadata
                    .subList((index + 1).coerceAtMost(metadata.size), metadata.size)
                    .find { it.classLabel == dateRange.classLabel }
                if (nextItem != null) {
                    // With starts at 10 s and 25 s for the same class label, the first item's
                    // duration becomes 15 s.
                    dateRange.copy(duration = nextItem.startDate - dateRange.startDate)
                } else {
                    dateRange
                }
            } else {
                dateRange
            }
        }
    }
}
