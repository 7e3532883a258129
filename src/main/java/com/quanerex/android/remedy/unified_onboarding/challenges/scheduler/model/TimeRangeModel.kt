/*
 * Describes a time window with an id, an opening time, a closing time and an all-day flag. The
 * list extensions check that every range is well formed and that no two ranges share or cross a
 * time.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.util.UUID

@Model
data class TimeRangeModel(
    val id: UUID,
    val opening: TimeModel,
    val closing: TimeModel,
    val allDay: Boolean
) {

    constructor(opening: TimeModel, closing: TimeModel) : this(
        id = UUID.randomUUID(),
        opening = opening,
        closing = closing,
        allDay = false
    )

    constructor(id: UUID, opening: TimeModel, closing: TimeModel): this(
        id = id,
        opening = opening,
        closing = closing,
        allDay = false
    )

    /**
     * Both ends are inclusive, so 09:00–10:00 includes 10:00, and a neighbour opening at 10:00
     * counts as overlapping.
     */
    fun includes(time: TimeModel) = opening <= time && time <= closing

    /**
     * Opening must be strictly earlier, so a zero-length range such as 08:00–08:00 is invalid.
     */
    fun isValid(): Boolean = opening.isValid() && closing.isValid() && opening < closing

    companion object {

        // Duplicated ranges count as overlapping
        fun List<TimeRangeModel>.hasOverlaps(): Boolean {
            // Set equality includes the id, so only copies that match in every field collapse
            // here.
            if (size != toSet().size) return true
            forEach { range ->
                forEach { rangeInner ->
                    if (range != rangeInner) {
                        // Each pair is visited in both orders, so a range nested inside another is
                        // caught through the outer range.
                        if (range.includes(rangeInner.opening) || range.includes(rangeInner.closing)) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        fun List<TimeRangeModel>.allValid(): Boolean = all { it.isValid() }

    }

}
