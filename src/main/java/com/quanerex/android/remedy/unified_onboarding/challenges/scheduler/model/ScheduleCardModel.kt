/*
 * Describes one schedule card for either regular days or holidays, holding its time ranges and
 * chosen day ids, and derives a validation state from them.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.util.UUID

@Model
data class ScheduleCardModel(
    val id: UUID = UUID.randomUUID(),
    val isHolidayCard: Boolean = false,
    val timeRanges: List<TimeRangeModel> = listOf(),
    val selectedDaysIds: List<String> = listOf()
){
    val allDay by lazy { timeRanges.any { it.allDay } }
    /**
     * Computed once on first access, checks run in order: a non-holiday card with no days fails
     * first, and range checks are skipped when any range is all day.
     */
    val validationState : State by lazy {
        when {
            !isHolidayCard && selectedDaysIds.isEmpty() -> State.DAYS_ERROR
            !allDay && !with(TimeRangeModel) { timeRanges.allValid() } -> State.RANGES_ERROR
            !allDay && with(TimeRangeModel) { timeRanges.hasOverlaps() } -> State.RANGES_ERROR
            else -> State.VALID
        }
    }
    @Model
    enum class State(){
        VALID,
        DAYS_ERROR,
        RANGES_ERROR
    }
}
