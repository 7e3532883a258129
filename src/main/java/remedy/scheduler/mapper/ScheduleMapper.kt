/*
 * Turns an OUSchedule DTO into the OUSchedulerModel that the scheduler screen uses.
 * toSchedulerModel first works out a default time range, using 09:00 and 18:00 when the config
 * gives no defaults. It passes that same range to buildNormalDayCards and buildHolidayCard, so
 * both fill missing times the same way. Each card builder falls back to a single all-day default
 * range when a schedule has no hours or is flagged all-day. Otherwise each hour keeps its own
 * times and takes the default for any missing side. Normal days are sorted by ordinal, and the
 * holiday card is optional.
 */
package remedy.scheduler.mapper

import challenge.ChallengeMapper
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.DayItemModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.OUSchedulerModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.ScheduleCardModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.SchedulerWordings
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.TimeModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.TimeRangeModel
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUSchedule
import com.quanerex.android.remedy.unified_onboarding.dtos.schedule.ScheduleSelected
import com.quanerex.android.remedy.unified_onboarding.dtos.schedule.SchedulerItemSelected
import comparator.compareWith

/**
 * Mapper for scheduler module
 * This mapper is responsible for mapping the data from the different models to the scheduler model.
 */
object ScheduleMapper {

    /**
     * Build holiday card from schedule selected data
     */
    fun buildHolidayCard(
        schedule: ScheduleSelected?,
        defaultTimeRange: TimeRangeModel
    ): ScheduleCardModel? {
        // A null schedule or null holidays gives no holiday card at all, rather than an empty one.
        val holidays = schedule?.holidays ?: return null

        // For example, with hours [openTime "10:00", closeTime null] and the default range
        // 09:00–18:00, the card gets 10:00–18:00. With no hours, or with allDay set, it gets one
        // all-day 09:00–18:00 range.
        val holidayRanges = holidays.openingHours.orEmpty().let { hours ->
            if (hours.isEmpty() || holidays.allDay) {
                defaultTimeRanges(defaultTimeRange)
            } else {
                // allDay is always false in this branch, because the all-day case was already
                // handled above.
                hours.map { hour ->
                    TimeRangeModel(
                        opening = hour.openTime ?: defaultTimeRange.opening,
                        closing = hour.closeTime ?: defaultTimeRange.closing,
                        allDay = holidays.allDay
                    )
                }
            }
        }

        return ScheduleCardModel(
            isHolidayCard = true,
            timeRanges = holidayRanges
        )
    }

    /**
     * The list always has exactly one range, marked allDay true, while the default times are still
     * kept for display.
     */
    fun defaultTimeRanges(defaultTimeRange: TimeRangeModel) =
        listOf(
            TimeRangeModel(
                opening = defaultTimeRange.opening,
                closing = defaultTimeRange.closing,
                allDay = true
            )
        )

    /**
     * Build normal day cards with proper order from schedule selected data
     */
    fun buildNormalDayCards(
        schedule: ScheduleSelected?,
        defaultTimeRange: TimeRangeModel
    ): List<ScheduleCardModel> {
        // A null schedule or null normalDays gives an empty list. sortedWith is stable, so days
        // with equal ordinals keep their input order.
        val orderedDays = schedule?.normalDays?.sortedWith(SchedulerItemComparator()) ?: return emptyList()

        return orderedDays.map { selectedSchedule ->
            val timeRanges = selectedSchedule.openingHours.orEmpty().let { hours ->
                if (hours.isEmpty() || selectedSchedule.allDay) {
                    defaultTimeRanges(defaultTimeRange)
                } else {
                    // As with holidays, allDay is false in this branch, and a missing open or
                    // close time takes the default's side.
                    hours.map { hour ->
                        TimeRangeModel(
                            opening = hour.openTime ?: defaultTimeRange.opening,
                            closing = hour.closeTime ?: defaultTimeRange.closing,
                            allDay = selectedSchedule.allDay
                        )
                    }
                }
            }

            // Null days give an empty list of selected ids instead of null.
            ScheduleCardModel(
                isHolidayCard = false,
                timeRanges = timeRanges,
                selectedDaysIds = selectedSchedule.days?.map { it.id }.orEmpty()
            )
        }
    }

    class SchedulerItemComparator : Comparator<SchedulerItemSelected> {
        /**
         * Ordering is by ordinal only, with the result taken from compareWith.
         */
        override fun compare(left: SchedulerItemSelected, right: SchedulerItemSelected): Int =
            left.ordinal.compareWith(right.ordinal)
    }

    /**
     * Map OUSchedule to OUSchedulerModel
     */
    fun OUSchedule.toSchedulerModel(): OUSchedulerModel {
        // A missing config default is replaced by the literal string before parsing, so
        // TimeModel.parse always gets a value.
        val defaultTimeRange = TimeRangeModel(
            opening = TimeModel.parse(config.defaultOpen ?: "09:00"),
            closing = TimeModel.parse(config.defaultClose ?: "18:00")
        )

        // The same defaultTimeRange object is stored here and used to build the cards. Every
        // available day is given the type "normal", whatever its source data.
        return OUSchedulerModel(
            initialToken = token,
            tokenType = tokenType,
            tokenKey = tokenKey,
            required = isRequired,
            formValidations = ChallengeMapper.toFormValidations(rules),
            dataInput = ChallengeMapper.toDataInputs(items),
            progress = ChallengeMapper.toProgressModel(progress),
            explanation = explanation,
            mainAction = mainAction,
            scheduleId = config.id,
            wordings = SchedulerWordings(
                daysTitle = config.daysTitle,
                holidayTitle = config.holidayTitle,
                openTitle = config.openTitle,
                closeTitle = config.closeTitle,
                deleteTimeButtonImage = config.deleteTimeButtonImage,
                addTimeButton = config.addTimeButton,
                deleteButton = config.deleteButton,
                deleteHolidayButton = config.deleteHolidayButton,
                openAllDayTitle = config.openAllDayTitle,
                saveButtonTitle = config.saveButtonTitle,
                cancelButtonTitle = config.cancelButtonTitle,
                addHolidayButton = config.addHolidayButton,
                addDayButton = config.addDayButton,
                openAllDayValue = config.openAllDayValue,
                format = config.timeFormat
            ),
            errorMessages = config.errorMessages,
            maxTimePeriods = config.maxTimePeriods,
            defaultTimeRange = defaultTimeRange,
            normalDayCards = buildNormalDayCards(config.selectedSchedules, defaultTimeRange),
            holidayCard = buildHolidayCard(config.selectedSchedules, defaultTimeRange),
            availableDays = config.days.map { day ->
                DayItemModel(
                    id = day.id,
                    ordinal = day.ordinal,
                    title = day.title,
                    type = "normal"
                )
            }
        )
    }

}
