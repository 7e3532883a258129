/*
 * Returns copies of the items with each start date moved earlier by the offset, so a start of 100
 * with offset 40 becomes 60.
 */
package com.bitmovin.player.core.daterange

import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata

internal fun List<DateRangeMetadata>.applyTimeOffset(timeOffsetSeconds: Double): List<DateRangeMetadata> {
    return shiftStartDates(timeOffsetSeconds)
}

private fun List<DateRangeMetadata>.shiftStartDates(timeOffsetSeconds: Double): List<DateRangeMetadata> {
    return map { it.copy(startDate = it.startDate - timeOffsetSeconds) }
}
